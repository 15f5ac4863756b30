/*
 * Presenter contract for the add-gag screen, adding submit and gag-length menu actions.
 */
package top.ejj.jwh.module.im.gag.presenter;

public interface IUserGagAddListPresenter extends IGroupUserListPresenter {

    /**
     * 新增禁言用户
     */
    void doSubmit();

    /**
     * 显示禁言时长
     */
    void showTimeMenu();
}
