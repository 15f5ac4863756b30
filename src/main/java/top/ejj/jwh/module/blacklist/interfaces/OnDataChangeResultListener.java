package top.ejj.jwh.module.blacklist.interfaces;

/**
 * 功能：数据刷新
 */
public abstract class OnDataChangeResultListener {
    /**
     * 静默解除成功
     */
    public void onDeleteSuccess() {
    }
}
