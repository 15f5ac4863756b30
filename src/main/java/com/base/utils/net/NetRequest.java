/*
 * Builds one xUtils HTTP request from a path or a full URL plus collected parameters. It sends the
 * request as a POST or as a file-download GET and relays the xUtils callbacks to a
 * NetRequestCallBack. Parameters gathered through addParam become RequestParams only when post or
 * download runs; the token header and version_name are added at that moment. parseResult turns a
 * reply into a NetResponseInfo whose code chooses between onSuccess and onFailure. Transport
 * errors become code -1, unless an HTTP error body carries its own code.
 */
package com.base.utils.net;

import com.base.BaseInfo;
import com.base.R;
import com.base.utils.BaseUtils;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求(xUtils)：表单POST(参数含文件时为multipart)到服务器地址+路径，请求头pp_token为登录token
 */
public class NetRequest {
    /**
     * 服务器返回成功的code
     */
    public static final int CODE_SUCCESS = 200;
    /**
     * 服务器地址的系统属性名，未设置时用字符串资源server_url
     */
    public static final String PROPERTY_SERVER = "jwh.server";
    /**
     * Header name under which getHeader sends the login token.
     */
    public static final String HEADER_TOKEN = "pp_token";

    /**
     * 15 seconds.
     */
    private static final int TIME_OUT_DEFAULT = 15 * 1000;

    private final NetRequestInfo requestInfo;
    /**
     * Used for both the connect and the read timeout. setTimeOut must be called before post or
     * download, because the value is read when the request is built.
     */
    private int timeOut = TIME_OUT_DEFAULT;

    /**
     * @param path 接口路径，如"/committee/login/verify"
     */
    public NetRequest(String path) {
        this(path, false);
    }

    /**
     * @param isFullUrl url为完整地址时为true(如下载)
     */
    public NetRequest(String url, boolean isFullUrl) {
        // A relative path is appended to the trimmed server address, so it should start with "/":
        // server S with "/a/b" gives "S/a/b". The server address is read once here, so a later
        // change of the property does not affect this request.
        requestInfo = new NetRequestInfo(isFullUrl ? url : getServerUrl() + url);
    }

    /**
     * 服务器地址(不以"/"结尾)
     */
    public static String getServerUrl() {
        // A non-empty system property takes precedence over the server_url string resource.
        String server = System.getProperty(PROPERTY_SERVER);
        if (BaseUtils.isEmptyString(server)) {
            try {
                server = x.app().getString(R.string.server_url);
            } catch (RuntimeException e) {
                // x.Ext.init未调用时没有Context可读资源
                LogUtil.e("server_url unavailable: " + e.getMessage());
                // With neither source available the result is an empty string, so request URLs
                // become the bare path.
                server = "";
            }
        }
        server = server.trim();
        // Strips every trailing slash, e.g. "S//" becomes "S", so joining with a path that starts
        // with "/" gives exactly one separator.
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    /**
     * 请求头：登录token
     */
    public static Map<String, String> getHeader() {
        // A new map on every call. An empty or missing token gives an empty map rather than a
        // header with an empty value.
        Map<String, String> header = new HashMap<>();
        String token = getToken();
        if (!BaseUtils.isEmptyString(token)) {
            header.put(HEADER_TOKEN, token);
        }
        return header;
    }

    private static String getToken() {
        return BaseInfo.pp_token;
    }

    public void addParam(String key, Object value) {
        // Kept in insertion order, and a repeated key replaces the earlier value. Null values are
        // stored here but skipped when the request is built.
        requestInfo.getParams().put(key, value);
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public NetRequestInfo getRequestInfo() {
        return requestInfo;
    }

    private RequestParams getRequestParams() {
        RequestParams params = new RequestParams(requestInfo.getUrl());
        params.setConnectTimeout(timeOut);
        params.setReadTimeout(timeOut);
        // Headers are read at build time, so the request sends the token current when post or
        // download is called, not the one at construction.
        for (Map.Entry<String, String> entry : getHeader().entrySet()) {
            params.addHeader(entry.getKey(), entry.getValue());
        }
        boolean isMultipart = false;
        // A File switches the whole body to multipart. A Collection becomes repeated fields under
        // one key, e.g. ids=[1,2] gives ids=1 and ids=2. Any other value goes through
        // String.valueOf.
        for (Map.Entry<String, Object> entry : requestInfo.getParams().entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof File) {
                isMultipart = true;
                params.addBodyParameter(entry.getKey(), value);
            } else if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) {
                    params.addBodyParameter(entry.getKey(), String.valueOf(item));
                }
            } else {
                params.addBodyParameter(entry.getKey(), String.valueOf(value));
            }
        }
        // 公共参数：客户端版本(服务器据此判断是否需要更新)
        if (!BaseUtils.isEmptyString(BaseInfo.version_name)) {
            // Added after the caller's parameters, and only when a version name is known.
            params.addBodyParameter("version_name", BaseInfo.version_name);
        }
        // Set after the loop because a single File parameter anywhere in the map decides it.
        params.setMultipart(isMultipart);
        return params;
    }

    /**
     * POST请求，回调在主线程
     */
    public Callback.Cancelable post(final NetRequestCallBack callBack) {
        LogUtil.i("post：" + requestInfo);
        // The body is taken as a String and parsed here, not by xUtils, so every body xUtils
        // delivers as a success reaches onSuccess below.
        return x.http().post(getRequestParams(), new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                callBack.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Progress fraction: 512 of 2048 bytes gives 0.25. An unknown total (0 or less)
                // reports 0 instead of dividing by zero.
                callBack.onLoading(total, current, total > 0 ? (float) current / total : 0f, isDownloading);
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.i("result：" + requestInfo.getUrl() + " " + result);
                NetResponseInfo responseInfo = parseResult(result);
                // An HTTP success is still a failure to the caller unless the JSON code equals
                // 200. Bodies that cannot be parsed get code -1 from parseResult and go to
                // onFailure.
                if (responseInfo.getCode() == CODE_SUCCESS) {
                    callBack.onSuccess(requestInfo, responseInfo);
                } else {
                    callBack.onFailure(requestInfo, responseInfo);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Without this check, an exception thrown inside the caller's own onSuccess or
                // onFailure would come back as a second, network-style onFailure call.
                if (isOnCallback) {
                    // 异常出自调用方的onSuccess/onFailure，不是网络失败
                    LogUtil.e("callback error：" + requestInfo.getUrl(), ex);
                    return;
                }
                callBack.onFailure(requestInfo, getErrorResponse(ex));
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callBack.onCancelled();
            }

            @Override
            public void onFinished() {
                // xUtils calls this after success, error or cancellation alike, so it is the place
                // for callers' cleanup.
                callBack.onFinished();
            }
        });
    }

    /**
     * 下载到saveDir/filename，成功时NetResponseInfo.getFile()为下载的文件
     */
    public Callback.Cancelable download(File saveDir, String filename, final NetRequestCallBack callBack) {
        LogUtil.i("download：" + requestInfo.getUrl());
        // Creates the target directory and any missing parents before xUtils writes the file.
        if (saveDir != null && !saveDir.exists()) {
            saveDir.mkdirs();
        }
        // Reuses the POST builder, so the download gets the same headers, timeouts and parameters.
        RequestParams params = getRequestParams();
        params.setSaveFilePath(new File(saveDir, filename).getAbsolutePath());
        // Keeps the file at exactly saveDir/filename instead of letting xUtils choose a name.
        params.setAutoRename(false);
        return x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                // Unlike post, a null callback is allowed here, and the download then runs without
                // reporting.
                if (callBack != null) callBack.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (callBack != null)
                    callBack.onLoading(total, current, total > 0 ? (float) current / total : 0f, isDownloading);
            }

            @Override
            public void onSuccess(File result) {
                // A download has no JSON body, so success carries code 200, no message and the
                // saved file. resultObj, dataObj and dataArr stay null here, unlike in parsed
                // responses.
                NetResponseInfo responseInfo = new NetResponseInfo(CODE_SUCCESS, null);
                responseInfo.setFile(result);
                if (callBack != null) callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (isOnCallback) {
                    LogUtil.e("callback error：" + requestInfo.getUrl(), ex);
                    return;
                }
                if (callBack != null) callBack.onFailure(requestInfo, getErrorResponse(ex));
            }

            @Override
            public void onCancelled(CancelledException cex) {
                if (callBack != null) callBack.onCancelled();
            }

            @Override
            public void onFinished() {
                if (callBack != null) callBack.onFinished();
            }
        });
    }

    /**
     * 解析服务器返回；不是约定格式时按网络失败处理
     */
    static NetResponseInfo parseResult(String result) {
        NetResponseInfo responseInfo = new NetResponseInfo();
        try {
            JSONObject resultObj = new JSONObject(result);
            responseInfo.setResultObj(resultObj);
            // A JSON body without a code counts as a network failure (-1). A body like
            // {"code":401,"message":"m"} gives code 401 and message "m".
            responseInfo.setCode(resultObj.optInt("code", NetResponseInfo.CODE_NET_FAILURE));
            // optString turns a missing message into an empty string, not null.
            responseInfo.setMessage(resultObj.optString("message"));
            Object data = resultObj.opt("data");
            // One of dataObj and dataArr holds the data and the other is set to an empty value, so
            // neither is null. A missing or non-container data value, such as a number, gives two
            // empty values.
            if (data instanceof JSONArray) {
                responseInfo.setDataArr((JSONArray) data);
                responseInfo.setDataObj(new JSONObject());
            } else {
                responseInfo.setDataObj(data instanceof JSONObject ? (JSONObject) data : new JSONObject());
                responseInfo.setDataArr(new JSONArray());
            }
        } catch (JSONException e) {
            // Non-JSON text, such as an HTML error page, gets the network error message and empty
            // JSON containers.
            responseInfo.setCode(NetResponseInfo.CODE_NET_FAILURE);
            responseInfo.setMessage(getNetErrorMessage());
            responseInfo.setResultObj(new JSONObject());
            responseInfo.setDataObj(new JSONObject());
            responseInfo.setDataArr(new JSONArray());
        }
        return responseInfo;
    }

    private static NetResponseInfo getErrorResponse(Throwable ex) {
        LogUtil.e("net error：" + ex);
        NetResponseInfo responseInfo = new NetResponseInfo(NetResponseInfo.CODE_NET_FAILURE, getNetErrorMessage());
        // HttpException carries the body of a non-2xx reply. If that body is JSON with a code, the
        // server's own code and message are passed on instead of -1.
        if (ex instanceof HttpException) {
            // 服务器有响应但HTTP状态不是2xx：带上服务器返回的内容
            String result = ((HttpException) ex).getResult();
            if (!BaseUtils.isEmptyString(result)) {
                NetResponseInfo parsed = parseResult(result);
                // Checks for the "code" key rather than the parsed code, because parseResult also
                // gives -1 for JSON that merely lacks the key.
                if (parsed.getResultObj().has("code")) {
                    return parsed;
                }
            }
        }
        responseInfo.setResultObj(new JSONObject());
        responseInfo.setDataObj(new JSONObject());
        responseInfo.setDataArr(new JSONArray());
        return responseInfo;
    }

    /**
     * Falls back to fixed text when resources cannot be read, as getServerUrl does when x.app() is
     * not ready.
     */
    private static String getNetErrorMessage() {
        try {
            return x.app().getString(R.string.net_error_content);
        } catch (RuntimeException e) {
            return "网络连接失败";
        }
    }
}
