/*
 * Result passed to NetRequestCallBack: status code, message, the whole JSON reply, its data split
 * into object and array forms, and a file for downloads. NetRequest.parseResult fills every JSON
 * field, so dataObj and dataArr are non-null after parsing. The download path fills only code and
 * file. mFile is stored and read but never set within these classes.
 */
package com.base.utils.net;

import com.base.model.MFile;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 响应信息：服务器返回 {"code":200,"message":"...","data":{...}或[...]}
 */
public class NetResponseInfo {
    /**
     * 网络连接失败
     */
    public static final int CODE_NET_FAILURE = -1;

    /**
     * 200 means success and -1 means no usable server reply; any other value is the server's own
     * code field.
     */
    private int code;
    private String message;
    /**
     * 整个返回结果
     */
    private JSONObject resultObj;
    /**
     * data为对象时
     */
    private JSONObject dataObj;
    /**
     * data为数组时
     */
    private JSONArray dataArr;
    /**
     * 上传成功后的文件
     */
    private MFile mFile;
    /**
     * 下载完成的文件
     */
    private File file;

    /**
     * Leaves code at 0 and every reference null until the setters run.
     */
    public NetResponseInfo() {
    }

    public NetResponseInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONObject getResultObj() {
        return resultObj;
    }

    public void setResultObj(JSONObject resultObj) {
        this.resultObj = resultObj;
    }

    public JSONObject getDataObj() {
        return dataObj;
    }

    public void setDataObj(JSONObject dataObj) {
        this.dataObj = dataObj;
    }

    public JSONArray getDataArr() {
        return dataArr;
    }

    public void setDataArr(JSONArray dataArr) {
        this.dataArr = dataArr;
    }

    public MFile getmFile() {
        return mFile;
    }

    public void setmFile(MFile mFile) {
        this.mFile = mFile;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public String toString() {
        return "code=" + code + " message=" + message + " result=" + resultObj;
    }
}
