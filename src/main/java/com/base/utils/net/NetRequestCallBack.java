/*
 * Callback contract for NetRequest. Only the success and failure handlers must be implemented; the
 * start, progress, cancel and finish hooks do nothing by default.
 */
package com.base.utils.net;

/**
 * 网络请求回调(主线程)：onStart → onLoading… → onSuccess/onFailure(或onCancelled) → onFinished
 */
public abstract class NetRequestCallBack {

    public void onStart() {
    }

    /**
     * @param progress 0~1
     */
    public void onLoading(long total, long current, float progress, boolean isDownloading) {
    }

    /**
     * Called from post only when the JSON code is 200, and from download when the file has been
     * saved.
     */
    public abstract void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo);

    /**
     * 网络连接失败时code为-1，否则为服务器返回的code
     */
    public abstract void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo);

    public void onCancelled() {
    }

    public void onFinished() {
    }
}
