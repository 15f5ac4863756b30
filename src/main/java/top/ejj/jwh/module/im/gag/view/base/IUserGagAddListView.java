package top.ejj.jwh.module.im.gag.view.base;

/**
 * 禁言用户 添加页面
 */
public interface IUserGagAddListView extends IUserGagListView {

    /**
     * 刷新提交按钮状态
     * @param isEnable 状态
     * @param text 按钮文字
     */
    void refreshSubmit(boolean isEnable, String text);

    /**
     * 设置返回id为OK
     */
    void setResultOK();
}
