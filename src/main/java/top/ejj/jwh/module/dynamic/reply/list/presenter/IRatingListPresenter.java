/*
 * Contract for the rating list presenter: tab selection, adapter setup, first-page and paged
 * loading, and sending a reply.
 */
package top.ejj.jwh.module.dynamic.reply.list.presenter;

public interface IRatingListPresenter {

    void setListType(int position);

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    void doSendReply(String body);
}
