/*
 * Drives the paged feedback list. It builds the backing list and adapter, fetches pages through
 * NetHelper.getFeedbackList using a lastId cursor, and merges each response into the list. It then
 * tells the view whether to show rows, the empty-state image or a failure with a retry.
 * Pull-to-refresh resets the cursor to "0" and requests again, while load-more reuses the cursor
 * from the last response, but only while hasMore is true. initAdapter must run before any response
 * or activity result arrives, because refreshData and onActivityResult work on the list and
 * adapter it creates.
 */
package top.ejj.jwh.module.feedback.list.presenter;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.feedback.list.adapter.FeedbackListRecyclerAdapter;
import top.ejj.jwh.module.feedback.list.view.IFeedbackListView;
import top.ejj.jwh.module.feedback.model.Feedback;
import top.ejj.jwh.module.feedback.utils.FeedbackHelper;
import top.ejj.jwh.utils.net.NetHelper;

public class FeedbackListPresenter implements IFeedbackListPresenter, BaseData {

    private IFeedbackListView feedbackListView;
    private FeedbackListRecyclerAdapter feedbackListAdapter;

    /**
     * The one list shared with FeedbackListRecyclerAdapter: it is cleared and appended in place
     * and the adapter is notified, never replaced, so the adapter keeps seeing current data.
     */
    private List<Feedback> feedbackList;
    /**
     * Paging cursor: "0" for a fresh load, otherwise the lastId returned by the previous response.
     */
    private String lastId;
    /**
     * False until a response says otherwise, so a load-more before the first page arrives only
     * resets the footer state.
     */
    private boolean hasMore;
    private int resNullData;
    private String tipsNullData;

    public FeedbackListPresenter(IFeedbackListView iFeedbackListView) {
        this.feedbackListView = iFeedbackListView;

        resNullData = R.mipmap.icon_null_data;
        tipsNullData = feedbackListView.getBaseActivity().getString(R.string.null_data_content);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // FeedbackHelper applies the returned result to the list and adapter; when it reports
        // true, the empty-state view is re-evaluated because the list may have gained its first
        // row or lost its last one.
        if (FeedbackHelper.getInstance().onActivityResultList(requestCode, resultCode, data, feedbackList, feedbackListAdapter)) {
            refreshNullData();
        }
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = feedbackListView.getBaseActivity();
        feedbackList = new ArrayList<>();
        feedbackListAdapter = new FeedbackListRecyclerAdapter(activity, feedbackList);
        feedbackListAdapter.setOnActionListener(FeedbackHelper.getInstance().getOnFeedbackActionListenerList(activity));
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(feedbackListAdapter);
        feedbackListAdapter.setRvAdapter(rvAdapter);
        feedbackListView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        feedbackListView.showProgress();

        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // Resetting the cursor lets BaseUtils.isLoadRefresh treat the coming response as a first
        // page, so old rows are dropped instead of kept.
        lastId = "0";
        getData();
    }

    @Override
    public void loadMoreData() {
        if (hasMore) {
            loadData();
        } else {
            feedbackListView.refreshLoadMoreState(false);
        }
    }

    private void getData() {
        NetHelper.getInstance().getFeedbackList(feedbackListView.getBaseActivity(), lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                feedbackListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        // The retry reuses whatever lastId is current, so a failed refresh retries
                        // as a refresh.
                        getData();
                    }
                });
            }
        }, null);
    }

    private void loadData() {
        NetHelper.getInstance().getFeedbackList(feedbackListView.getBaseActivity(), lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                feedbackListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData");
        // Checked on the cursor used for the request, before it is overwritten below; e.g. after
        // downRefreshData it is "0", so the list is cleared and the new first page replaces the
        // old rows rather than being appended.
        if (BaseUtils.isLoadRefresh(lastId)) {
            feedbackList.clear();
        }
        // optString and optBoolean return "" and false for missing keys, so a response without
        // hasMore stops further paging.
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");
        List<Feedback> feedbackListTemp = JSON.parseArray(dataObj.optString("feedbacks"), Feedback.class);
        // A null or empty page leaves the list as it is, but the adapter, empty state and load
        // state are still updated below.
        if (!BaseUtils.isEmptyList(feedbackListTemp)) {
            feedbackList.addAll(feedbackListTemp);
        }
        feedbackListAdapter.notifyDataSetChanged();

        refreshNullData();

        feedbackListView.loadSuccess();
    }

    @Override
    public void refreshNullData() {
        if (BaseUtils.isEmptyList(feedbackList)) {
            feedbackListView.showError(resNullData, tipsNullData);
        } else {
            feedbackListView.dismissError();
        }
    }
}
