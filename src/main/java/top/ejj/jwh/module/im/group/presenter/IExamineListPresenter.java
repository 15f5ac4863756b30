/*
 * Load-more list contract plus one call that refreshes the shown state of a single examine entry
 * by its id.
 */
package top.ejj.jwh.module.im.group.presenter;

public interface IExamineListPresenter extends ILoadMoreListPresenter {

    /**
     * 刷新审批状态
     * @param examineId
     */
    void refreshListState(String examineId);

}
