/*
 * Uploads one file as the uploadFile parameter of a POST to /file/upload with a timeout of 60 *
 * 1000, wrapping the caller's callback in an inner one that forwards each event only when that
 * callback is non-null. On success the inner callback parses the response data object into an
 * MFile, attaches the original File and stores it on the response before forwarding. The latest
 * Cancelable is kept for cancel, and getLoadingTips turns a progress fraction into upload status
 * text.
 */
package com.base.utils.net;

import com.alibaba.fastjson.JSON;
import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.model.MFile;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

//上传文件统一工具类
//使用单例模式
public class NetUploadHelper {
    private static class NetUploadHelperHolder {
        private static final NetUploadHelper instance = new NetUploadHelper();
    }

    public static NetUploadHelper getInstance() {
        return NetUploadHelperHolder.instance;
    }

    private NetUploadHelper() {
    }

    private Callback.Cancelable cancelable;
    private NetRequest request;

    //上传
    public void upload(final File file, final NetRequestCallBack callBack) {
        request = new NetRequest("/file/upload");
        request.addParam("uploadFile", file);
        request.setTimeOut(60 * 1000);
        // Keeps the Cancelable of the most recent upload only; a second upload overwrites it, so
        // cancel no longer reaches the first.
        cancelable = request.post(new NetRequestCallBack() {

            @Override
            public void onStart() {
                super.onStart();
                if (callBack != null) {
                    callBack.onStart();
                }
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                if (callBack != null) {
                    callBack.onCancelled();
                }
            }

            @Override
            public void onLoading(long total, long current, float progress, boolean isDownloading) {
                super.onLoading(total, current, progress, isDownloading);
                if (callBack != null) {
                    callBack.onLoading(total, current, progress, isDownloading);
                }
            }

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Parsing runs before the null check, so the MFile is built and set on
                // responseInfo even when no callback was passed; unlike the other overrides, this
                // one and onFailure skip the super call.
                MFile mFile = JSON.parseObject(responseInfo.getDataObj().toString(), MFile.class);
                mFile.setFile(file);
                responseInfo.setmFile(mFile);
                if (callBack != null) {
                    callBack.onSuccess(requestInfo, responseInfo);
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (callBack != null) {
                    callBack.onFailure(requestInfo, responseInfo);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (callBack != null) {
                    callBack.onFinished();
                }
            }
        });
    }

    //取消上传
    public void cancel() {
        LogUtil.e("upload cancel");
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    public String getLoadingTips(BaseFrameActivity mActivity, float progress) {
        // Same mapping as for downloads: 0.5 gives 50 and the loading text with "50%", 1.0 or more
        // gives the success text, and values at or below -0.01 return null.
        int prog = (int) (progress * 100);
        if (prog >= 0) {
            String message = mActivity.getString(R.string.tips_upload_loading, prog + "%");
            if (prog >= 100) {
                message = mActivity.getString(R.string.tips_upload_success);
            }
            return message;
        }
        return null;
    }

}
