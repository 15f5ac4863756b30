/*
 * Drives the two-tab rating list: it builds the adapter, fetches pages of replies through
 * NetHelper and pushes results and errors back to IRatingListView. A tab change bumps
 * listGeneration and restarts from the first page, and each request captures that generation so a
 * late success from the previous tab is discarded. Paging uses a cursor: lastId is reset to "0"
 * for a refresh and replaced by each response's lastId, while hasMore gates further loads. Tapping
 * reply on an item stores it in rating, which doSendReply later posts against. initAdapter must
 * run before any response arrives, since refreshData writes to ratingList and ratingListAdapter.
 */
package top.ejj.jwh.module.dynamic.reply.list.presenter;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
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
import top.ejj.jwh.module.dynamic.detail.view.DynamicDetailActivity;
import top.ejj.jwh.module.dynamic.interfaces.OnDynamicActionListener;
import top.ejj.jwh.module.dynamic.reply.list.adapter.RatingListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.reply.list.view.IRatingListView;
import top.ejj.jwh.module.dynamic.reply.model.Reply;
import top.ejj.jwh.utils.net.NetHelper;

public class RatingListPresenter implements IRatingListPresenter, BaseData {
    private IRatingListView ratingListView;

    private OnDynamicActionListener onDynamicActionListener;

    /**
     * Tab index sent to getRatingList; 1 selects the own-ratings empty tip, any other value the
     * rated-to-me tip.
     */
    private int position;
    private int resNullData;

    /**
     * Item whose reply action was tapped last; doSendReply reads its feed, so it is only set once
     * onActionReplyClick has run.
     */
    private Reply rating;
    private List<Reply> ratingList;

    private String tipsNullData;
    /**
     * Paging cursor: "0" for the first page, then whatever the previous response returned.
     */
    private String lastId;
    /**
     * Incremented on every tab change so request callbacks can tell whether they still belong to
     * the current list type.
     */
    private int listGeneration;
    /**
     * Taken from each response; while false, loadMoreData sends no request.
     */
    private boolean hasMore;
    private RatingListRecyclerAdapter ratingListAdapter;

    public RatingListPresenter(IRatingListView ratingListView) {
        this.ratingListView = ratingListView;

        final BaseActivity activity = ratingListView.getBaseActivity();
        // Item callbacks handed to the adapter in initAdapter; each calls the super implementation
        // before its own handling.
        onDynamicActionListener = new OnDynamicActionListener() {
            @Override
            public void onRootClick(Reply rating) {
                super.onRootClick(rating);
                doDynamicDetail(rating);
            }

            @Override
            public void onUserClick(Reply rating, User user, boolean isReply) {
                super.onUserClick(rating, user, isReply);
                // Tapping the author opens their profile; tapping a user inside a reply opens the
                // whole dynamic instead.
                if (!isReply) {
                    activity.doUserInfo(user);
                } else {
                    doDynamicDetail(rating);
                }
            }

            @Override
            public void onActionReplyClick(Reply rating) {
                super.onActionReplyClick(rating);
                // Remembered so the next doSendReply targets this item.
                RatingListPresenter.this.rating = rating;
                RatingListPresenter.this.ratingListView.refreshReplyInput(rating);
            }
        };
        resNullData = R.mipmap.icon_null_data;
    }

    private void doDynamicDetail(Reply rating) {
        DynamicDetailActivity.startActivity(ratingListView.getBaseActivity(), rating.getFeed());
    }

    @Override
    public void setListType(int position) {
        this.position = position;
        // Bumped before the refresh below, so the new request carries the new generation and
        // successes from older in-flight requests are dropped.
        listGeneration++;

        BaseActivity activity = ratingListView.getBaseActivity();
        // Tabs are added as [rated to me, mine], so position 1 is the own-ratings tab and position
        // 0 gets the rated-to-me empty text.
        if (position != 1) {
            tipsNullData = activity.getString(R.string.null_data_content_rating_to_me);
        } else {
            tipsNullData = activity.getString(R.string.null_data_content_rating);
        }

        autoRefreshData();
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = ratingListView.getBaseActivity();

        // New list for this adapter; refreshData fills it and then notifies the adapter.
        ratingList = new ArrayList<>();

        ratingListAdapter = new RatingListRecyclerAdapter(activity, ratingList);
        // The wrapping adapter is what the view attaches, and the inner adapter keeps a reference
        // to it.
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(ratingListAdapter);

        ratingListAdapter.setOnActionListener(onDynamicActionListener);
        ratingListAdapter.setRvAdapter(rvAdapter);

        ratingListView.setAdapter(rvAdapter);
        // Adding the tabs selects the first one, which through the activity's tab listener calls
        // setListType(0) and starts the first load.
        ratingListView.refreshType(new String[]{activity.getString(R.string.title_mine_rating_to_me),
                activity.getString(R.string.title_mine_rating)});
    }

    @Override
    public void autoRefreshData() {
        ratingListView.showProgress();

        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // refreshData passes this cursor to BaseUtils.isLoadRefresh to decide whether the old
        // items are cleared.
        lastId = "0";

        getData();
    }

    @Override
    public void loadMoreData() {
        // With hasMore false the footer is only told there is nothing more to load.
        if (hasMore) {
            loadData();
        } else {
            ratingListView.refreshLoadMoreState(false);
        }
    }

    private void getData() {
        // Captured per request; e.g. a tab-0 page that arrives after switching to tab 1 sees
        // generation 1 against listGeneration 2 and is ignored.
        final int generation = listGeneration;
        NetHelper.getInstance().getRatingList(ratingListView.getBaseActivity(), position, lastId,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        if (generation != listGeneration) {
                            return;
                        }
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // The retry callback reruns getData, which sends whatever cursor is
                        // current at that moment.
                        ratingListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                            @Override
                            public void onReload() {
                                getData();
                            }
                        });
                    }
                }, null);
    }

    /**
     * Same as getData except that a retry reruns loadData and the cursor is the lastId from the
     * previous page rather than "0".
     */
    private void loadData() {
        final int generation = listGeneration;
        NetHelper.getInstance().getRatingList(ratingListView.getBaseActivity(), position, lastId,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        if (generation != listGeneration) {
                            return;
                        }
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        ratingListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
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

        // Checked before lastId is overwritten below, so it sees the cursor this request was sent
        // with.
        if (BaseUtils.isLoadRefresh(lastId)) {
            ratingList.clear();
        }

        // optString and optBoolean yield empty text and false when a key is absent, so a response
        // without hasMore ends paging.
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");

        // The comments value is a JSON array string parsed into Reply objects and appended after
        // any earlier pages.
        List<Reply> ratingListTemp = JSON.parseArray(dataObj.optString("comments"), Reply.class);
        if (!BaseUtils.isEmptyList(ratingListTemp)) {
            ratingList.addAll(ratingListTemp);
        }

        ratingListAdapter.notifyDataSetChanged();

        // Runs after the list is updated, so an empty first page shows the empty-state image with
        // the current tab's tip.
        refreshNullData();

        ratingListView.loadSuccess();
    }

    private void refreshNullData() {
        if (BaseUtils.isEmptyList(ratingList)) {
            ratingListView.showError(resNullData, tipsNullData);
        } else {
            ratingListView.dismissError();
        }
    }

    @Override
    public void doSendReply(final String body) {
        ratingListView.showProgress();

        NetHelper.getInstance().doDynamicReply(ratingListView.getBaseActivity(), rating.getFeed(), rating,
                body, new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // The view hides and clears the input bar before the success toast
                        // appears.
                        ratingListView.doSendReplySuccess();

                        ToastHelper.getInstance().showShort(R.string.reply_success);
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    }
                }, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        // A retry resends the same body against the item currently held in rating.
                        doSendReply(body);
                    }
                });
    }
}
