/*
 * Calls the feedback list screen makes on its presenter for setup, refresh, paging, activity
 * results and the empty-state check.
 */
package top.ejj.jwh.module.feedback.list.presenter;

import android.content.Intent;

public interface IFeedbackListPresenter {
    void initAdapter();
    void autoRefreshData();
    void downRefreshData();
    void loadMoreData();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void refreshNullData();
}
