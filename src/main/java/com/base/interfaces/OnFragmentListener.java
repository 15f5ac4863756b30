package com.base.interfaces;

/**
 * Fragment状态改变监听接口
 */
public abstract class OnFragmentListener {
    /**
     * 在 fragment#onCreateView 调用完成后，调用此方法
     */
    public void onCreateViewComplete() {
    }
}
