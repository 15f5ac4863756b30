/*
 * Failure hook: subclasses must implement onReload; onCancelLoading does nothing unless
 * overridden.
 */
package com.base.utils.net;

/**
 * 网络请求失败的回调
 */
public abstract class NetRequestFailCallBack {

    /**
     * 取消加载时回调
     */
    public void onCancelLoading() {

    }

    public abstract void onReload();

}
