/*
 * Drives the idle-item detail screen: it fetches a dynamic with its first replies, pages in more
 * replies, and turns results into calls on IIdleDetailView. initAdapter must run before any load,
 * because refreshData, refreshHouse and refreshParking write into the lists and adapters it
 * creates. lastId is the paging cursor shared by getData, loadData and refreshData;
 * downRefreshData sets it to "0", and afterwards the server's lastId and hasMore drive
 * loadMoreData. The reply field picks the target of the next doSendReply, and isEdit records
 * successful changes for isEdit() to report.
 */
package top.ejj.jwh.module.dynamic.idle.detail.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.model.MFile;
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

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.model.Share;
import top.ejj.jwh.module.dynamic.adapter.TagListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.idle.detail.view.IIdleDetailView;
import top.ejj.jwh.module.dynamic.interfaces.OnDynamicActionListener;
import top.ejj.jwh.module.dynamic.model.Dynamic;
import top.ejj.jwh.module.dynamic.model.DynamicIdleParking;
import top.ejj.jwh.module.dynamic.model.DynamicTag;
import top.ejj.jwh.module.dynamic.reply.adapter.DynamicRatingListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.reply.detail.view.ReplyDetailActivity;
import top.ejj.jwh.module.dynamic.reply.model.Reply;
import top.ejj.jwh.module.dynamic.utils.DynamicHelper;
import top.ejj.jwh.module.media.utils.MediaUtils;
import top.ejj.jwh.module.share.utils.ShareHelper;
import top.ejj.jwh.utils.net.NetHelper;

public class IdleDetailPresenter implements IIdleDetailPresenter, BaseData {

    private IIdleDetailView idleDetailView;
    private Dynamic dynamic;
    /**
     * Sent with the detail request in getData, so it should be set before the first load.
     */
    private String replyId;
    /**
     * Reply that the next doSendReply answers; null means the text rates the dynamic itself.
     * onActionReplyClick sets it and onActionRatingClick clears it.
     */
    private Reply reply;
    /**
     * Share payload from the last full refresh; doShare does nothing while it is null.
     */
    private JSONObject shareObj;
    private TagListRecyclerAdapter tagAdapter;
    /**
     * Backs tagAdapter; only the car and house types rebuild it, so other types leave it as it
     * was.
     */
    private List<DynamicTag> tagList;
    private DynamicRatingListRecyclerAdapter ratingListAdapter;
    /**
     * Backs ratingListAdapter and is passed to each newly parsed dynamic through setReplies on a
     * full refresh; the delete paths call doDeleteReply on the dynamic and then read this list.
     */
    private List<Reply> ratingList;
    private LRecyclerViewAdapter rvAdapter;
    private OnDynamicActionListener onDynamicActionListener;
    /**
     * Paging cursor: "0" before a full refresh, then the lastId from the latest response; also
     * handed to loadFailure.
     */
    private String lastId;
    private boolean hasMore;
    /**
     * Set only after a change succeeds (collect, data change, reply sent, reply edited or deleted)
     * and never reset here.
     */
    private boolean isEdit;

    /**
     * The listener is built once and captures the activity. initAdapter hands it to the reply
     * adapter, and getOnDynamicActionListener exposes it to other callers.
     */
    public IdleDetailPresenter(IIdleDetailView idleDetailView) {
        this.idleDetailView = idleDetailView;
        final BaseActivity activity = idleDetailView.getBaseActivity();

        onDynamicActionListener = new OnDynamicActionListener() {
            @Override
            public void onRootClick(Reply rating) {
                super.onRootClick(rating);
                doReplyDetail(rating);
            }

            @Override
            public void onUserClick(Dynamic dynamic, User user, boolean isProfile) {
                super.onUserClick(dynamic, user, isProfile);
                activity.doUserInfo(user);
            }

            @Override
            public void onUserClick(Reply rating, User user, boolean isProfile) {
                super.onUserClick(rating, user, isProfile);
                // A profile click inside a reply opens that reply's detail rather than the user's
                // info page.
                if (!isProfile) {
                    activity.doUserInfo(user);
                } else {
                    doReplyDetail(rating);
                }
            }

            @Override
            public void onActionClick(final Dynamic dynamic) {
                super.onActionClick(dynamic);
                DynamicHelper.getInstance().showPopActionDynamic(activity, dynamic, new DynamicHelper.OnDataChangeResultListener() {

                    @Override
                    public void onDeleteSuccess() {
                        super.onDeleteSuccess();
                        ToastHelper.getInstance().showShort(R.string.delete_success);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The deleted dynamic goes back as JSON under "Dynamic" inside a "Bundle"
                        // extra with result code 1000, the same code onActivityResult reads as a
                        // deletion.
                        bundle.putString("Dynamic", JSON.toJSONString(dynamic));
                        intent.putExtra("Bundle", bundle);
                        activity.setResult(1000, intent);
                        activity.finish();
                    }

                    @Override
                    public void onDataChangeSuccess() {
                        super.onDataChangeSuccess();
                        idleDetailView.refreshCollect(dynamic);
                        isEdit = true;
                    }
                });
            }

            @Override
            public void onDeleteClick(final Dynamic dynamic) {
                super.onDeleteClick(dynamic);
                DynamicHelper.getInstance().showDialogDeleteDynamic(activity, dynamic, new DynamicHelper.OnDataChangeResultListener() {
                    @Override
                    public void onDeleteSuccess() {
                        super.onDeleteSuccess();
                        ToastHelper.getInstance().showShort(R.string.delete_success);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("Dynamic", JSON.toJSONString(dynamic));
                        intent.putExtra("Bundle", bundle);
                        activity.setResult(1000, intent);
                        activity.finish();
                    }
                });
            }

            @Override
            public void onUserContactClick(User user) {
                super.onUserContactClick(user);
                activity.doUserChat(user);
            }

            @Override
            public void onFileClick(Dynamic dynamic, List<MFile> mFileList, MFile mFile) {
                super.onFileClick(dynamic, mFileList, mFile);
                MediaUtils.doFileClick(activity, mFileList, mFile);
            }

            @Override
            public void onPhoneClick(Dynamic dynamic) {
                super.onPhoneClick(dynamic);
                DynamicHelper.getInstance().showPhoneDialog(activity, dynamic);
            }

            @Override
            public void onCollectClick(Dynamic dynamic) {
                super.onCollectClick(dynamic);
                doDynamicCollect(dynamic);
            }

            @Override
            public void onActionRatingClick(Dynamic dynamic) {
                super.onActionRatingClick(dynamic);
                // Clearing reply makes the next doSendReply rate the dynamic rather than answer a
                // reply, and the input is redrawn without a target.
                reply = null;
                idleDetailView.refreshReplyInput(null);
            }

            @Override
            public void onReplyDeleteSuccess(Reply replyDelete) {
                super.onReplyDeleteSuccess(replyDelete);
                // Acts on the presenter's dynamic field, the one set by the last refresh, not on a
                // listener argument.
                IdleDetailPresenter.this.dynamic.doDeleteReply(replyDelete);
                idleDetailView.refreshNullData(BaseUtils.isEmptyList(ratingList));
                isEdit = true;
            }

            @Override
            public void onActionReplyClick(Reply rating) {
                super.onActionReplyClick(rating);
                reply = rating;
                idleDetailView.refreshReplyInput(rating);
            }

            @Override
            public void onRatingContentClick(Reply rating, Reply reply) {
                super.onRatingContentClick(rating, reply);
                doReplyDetail(rating);
            }

            @Override
            public void onReplyAllClick(Reply rating) {
                super.onReplyAllClick(rating);
                doReplyDetail(rating);
            }
        };
    }

    /**
     * onRootClick, onRatingContentClick, onReplyAllClick and profile clicks inside a reply all end
     * here.
     */
    private void doReplyDetail(Reply reply) {
        ReplyDetailActivity.startActivity(idleDetailView.getBaseActivity(), reply);
    }

    /**
     * Toggles collect locally and redraws before the request is sent. Both callbacks redraw again
     * from the dynamic's current state, and only onSuccess sets isEdit.
     */
    private void doDynamicCollect(final Dynamic dynamic) {
        dynamic.doCollect();
        idleDetailView.refreshCollect(dynamic);

        NetHelper.getInstance().doDynamicCollect(idleDetailView.getBaseActivity(), dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                idleDetailView.refreshCollect(dynamic);
                isEdit = true;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                idleDetailView.refreshCollect(dynamic);
            }

        }, null);
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public Dynamic getDynamic() {
        return dynamic;
    }

    @Override
    public void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
        // The field is assigned first because refreshHouse and refreshParking read this.dynamic
        // rather than a parameter.
        refreshDynamic(dynamic);
    }

    @Override
    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    @Override
    public OnDynamicActionListener getOnDynamicActionListener() {
        return onDynamicActionListener;
    }

    @Override
    public void initAdapter() {
        final BaseActivity activity = idleDetailView.getBaseActivity();

        tagList = new ArrayList<>();
        tagAdapter = new TagListRecyclerAdapter(activity, tagList);
        idleDetailView.setTagAdapter(tagAdapter);

        ratingList = new ArrayList<>();
        ratingListAdapter = new DynamicRatingListRecyclerAdapter(activity, ratingList);
        ratingListAdapter.setOnActionListener(onDynamicActionListener);
        rvAdapter = new LRecyclerViewAdapter(ratingListAdapter);
        ratingListAdapter.setRvAdapter(rvAdapter);
        idleDetailView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        // Shows progress only for the automatic load, then runs the same full refresh as a
        // pull-down.
        idleDetailView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // refreshData passes lastId to BaseUtils.isLoadRefresh to choose between rebuilding from a
        // fresh detail and appending a page; "0" is the value set for a full refresh.
        lastId = "0";
        getData();
    }

    @Override
    public void loadMoreData() {
        // Without more pages no request is sent; the view is only told that loading has ended.
        if (hasMore) {
            loadData();
        } else {
            idleDetailView.refreshLoadMoreState(false);
        }
    }

    private void getData() {
        // Fetches the dynamic and its first replies for dynamic and replyId; on failure the view
        // gets a retry that runs getData again with the same cursor.
        NetHelper.getInstance().getDynamicDetail(idleDetailView.getBaseActivity(), dynamic, replyId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                idleDetailView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    private void loadData() {
        // Requests replies after lastId; success appends through refreshData, and failure offers a
        // retry of the same page.
        NetHelper.getInstance().loadReplyList(idleDetailView.getBaseActivity(), dynamic, null, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                idleDetailView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    /**
     * Example: a refresh whose response has lastId "42", hasMore true and 10 replies rebuilds the
     * dynamic, empties the list and adds the 10. A later loadMoreData then asks for replies after
     * "42" and appends them.
     */
    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData：" + lastId);

        if (BaseUtils.isLoadRefresh(lastId)) {
            // Only a full refresh replaces shareObj and the dynamic; a page load leaves both
            // untouched.
            shareObj = dataObj.optJSONObject("share");
            Dynamic dynamic = JSON.parseObject(dataObj.toString(), Dynamic.class);
            setDynamic(dynamic);
            // The list is handed to the new dynamic and then emptied, so the replies parsed below
            // are its only contents.
            dynamic.setReplies(ratingList);
            ratingList.clear();
        }

        // optString gives "" and optBoolean gives false when a key is missing, so a response
        // without these fields stops further paging.
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");

        List<Reply> ratingListTemp = null;
        JSONArray jsonArray = dataObj.optJSONArray("replies");
        if (jsonArray != null) {
            ratingListTemp = JSON.parseArray(jsonArray.toString(), Reply.class);
        }
        // A missing or empty replies array leaves the list as it is, while the null-data state and
        // load success are still reported.
        if (!BaseUtils.isEmptyList(ratingListTemp)) {
            ratingList.addAll(ratingListTemp);
        }

        // A full data-set notification covers a refresh that both cleared and refilled the list.
        ratingListAdapter.notifyDataSetChanged();
        idleDetailView.refreshNullData(BaseUtils.isEmptyList(ratingList));
        idleDetailView.loadSuccess();
    }

    private void refreshDynamic(Dynamic dynamic) {
        LogUtil.i("refreshDynamic：" + dynamic);

        // A null dynamic redraws nothing, not even the title or tags.
        if (dynamic == null) {
            return;
        }

        idleDetailView.refreshUser(dynamic.getUser());
        idleDetailView.refreshBody(dynamic);
        idleDetailView.refreshCollect(dynamic);

        int titleId;
        String type = dynamic.getType();
        // An empty type is mapped to "default", which falls through to the transfer title.
        if (BaseUtils.isEmptyString(type)) {
            type = "default";
        }

        // Example: type "car" gives the parking title and rebuilds tags from the parking data;
        // "idle_2" gives the purchase title and keeps the old tags. refreshTag runs for every
        // non-null dynamic.
        switch (type) {
            case "idle_2":
                titleId = R.string.title_idle_detail_purchase;
                break;
            case "car":
                titleId = R.string.title_idle_detail_parking;
                refreshParking();
                break;
            case "house":
                titleId = R.string.title_idle_detail_house;
                refreshHouse();
                break;
            case "idle":
            case "idle_1":
            default:
                titleId = R.string.title_idle_detail_transfer;
                break;

        }

        idleDetailView.refreshTitle(titleId);
        idleDetailView.refreshTag(tagList);
    }

    private void refreshHouse() {
        // House tags come straight from the dynamic's tag list and replace the old ones.
        tagList.clear();
        tagList.addAll(dynamic.getTags());
        tagAdapter.notifyDataSetChanged();
        idleDetailView.refreshHouse(dynamic);
    }

    private void refreshParking() {
        // Without parking data the tags and the parking section are left as they were.
        DynamicIdleParking parking = dynamic.getCar();
        if (parking == null) {
            return;
        }

        String type = parking.getTypeName();
        String rentMode = parking.getRentWayName();

        // Builds at most two tags, the parking type name and the rent way name, skipping each one
        // that is empty.
        tagList.clear();
        if (!BaseUtils.isEmptyString(type)) {
            tagList.add(new DynamicTag(type));
        }

        if (!BaseUtils.isEmptyString(rentMode)) {
            tagList.add(new DynamicTag(rentMode));
        }
        tagAdapter.notifyDataSetChanged();
        idleDetailView.refreshParking(dynamic);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data may be null, for example when the started screen closes without setting a result,
        // so the bundle stays null and nothing below runs.
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getBundleExtra("Bundle");
        }

        // 12: reply detail request; 1000: reply deleted there
        if (requestCode == 12 && bundle != null) {
            Reply temp = JSON.parseObject(bundle.getString("Reply"), Reply.class);
            // indexOf relies on Reply.equals; when the parsed copy matches no row, index is -1 and
            // neither branch changes anything.
            int index = ratingList.indexOf(temp);
            // RESULT_OK swaps the edited reply into its row and redraws just that row.
            if (resultCode == Activity.RESULT_OK && index >= 0) {
                ratingList.set(index, temp);
                ratingListAdapter.notifyItemChanged(index);
                isEdit = true;
            }
            // index was taken before the deletion, so the removal notice targets the row the reply
            // occupied.
            if (resultCode == 1000 && index >= 0) {
                dynamic.doDeleteReply(temp);
                ratingListAdapter.notifyItemRemoved(index);
                idleDetailView.refreshNullData(BaseUtils.isEmptyList(ratingList));
                isEdit = true;
            }
        }
    }

    @Override
    public void doShare() {
        // Nothing can be shared until a full refresh has supplied the share payload.
        if (shareObj == null) {
            return;
        }

        final BaseActivity activity = idleDetailView.getBaseActivity();
        ShareHelper.getInstance().showSharePopView(activity, new ShareHelper.OnShareClickListener() {
            @Override
            public void onShareClick(Share share) {
                ShareHelper.getInstance().share(activity, shareObj, share, null);
            }
        });
    }

    @Override
    public void doSendReply(final String body) {
        idleDetailView.showProgress();

        NetHelper.getInstance().doDynamicReply(idleDetailView.getBaseActivity(), dynamic, reply, body, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (reply != null) {
                    ratingListAdapter.notifyItemChanged(ratingList.indexOf(reply));
                } else {
                    ratingListAdapter.notifyItemInserted(0);
                }
                idleDetailView.doSendReplySuccess();
                idleDetailView.refreshNullData(false);
                isEdit = true;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doSendReply(body);
            }
        });
    }
}
