/*
 * Extends the load-more list contract with a confirm action and setters for the group id and the
 * verify page id.
 */
package top.ejj.jwh.module.im.group.presenter;

public interface IExamineDetailPresenter extends ILoadMoreListPresenter {

    /**
     * 确认提交
     */
    void doConfirmVerify();

    void setGroupId(String groupId);

    void setVerifyPageId(String verifyPageId);

}
