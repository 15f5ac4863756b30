/*
 * Drives the joined-groups screen: it builds one adapter for the full list and one for search
 * results, hands both to the view, fetches the current user's groups and searches them by keyword
 * over the network. Replies are parsed with fastjson into IMMyGroupData and routed to the view's
 * list or empty states. initAdapter must run before loadData, searchGroup or cancelSearch, since
 * each writes to an adapter it creates. A shared searchToken decides which search reply may still
 * update the screen, and tapping a row in either list opens that group's conversation for a
 * result.
 */
package top.ejj.jwh.module.im.contact.group.presenter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.ArrayList;

import top.ejj.jwh.module.im.contact.group.view.IMContactGroupView;
import top.ejj.jwh.module.im.contact.group.view.adapter.IMContactGroupListAdapter;
import top.ejj.jwh.module.im.group.meta.IMGroupInfoMeta;
import top.ejj.jwh.module.im.model.contact.IMMyGroupData;
import top.ejj.jwh.module.im.utils.IMCodeUtil;
import top.ejj.jwh.module.im.utils.IMHelper;
import top.ejj.jwh.utils.net.NetHelper;

public class IMContactGroupPresenter implements IMContactPresenter {

    /**
     * Holds every group the user has joined; filled only by loadData.
     */
    IMContactGroupListAdapter listAdapter;
    /**
     * Holds the latest accepted search result; emptied on cancel or restore.
     */
    IMContactGroupListAdapter searchAdapter;
    IMContactGroupView contactGroupView;
    /**
     * Identity of the newest search request; null means no reply is awaited, so any late reply is
     * dropped.
     */
    private Object searchToken;

    public IMContactGroupPresenter(IMContactGroupView view) {
        this.contactGroupView = view;
    }

    @Override
    public void initAdapter() {
        listAdapter = new IMContactGroupListAdapter(contactGroupView.getBaseActivity());
        searchAdapter = new IMContactGroupListAdapter(contactGroupView.getBaseActivity());
        // Rows whose getGroupId3rd value is empty, or positions with no item, open nothing; the
        // request code lets the activity recognise this conversation's result.
        RecyclerViewHelper.getInstance().setItemClickListener(listAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                IMGroupInfoMeta meta = listAdapter.getItem(viewHolder.getAdapterPosition());
                if (meta != null && !BaseUtils.isEmptyString(meta.getGroupId3rd())) {
                    IMHelper.getInstance().startGroupConversationForResult(contactGroupView.getBaseActivity(), meta.getGroupId3rd(),
                            meta.getName(), IMCodeUtil.REQUEST_CODE_IM_CONVERSATION_GROUP);
                }
            }
        });
        // Same handling as the main list, but reads the row from the search adapter.
        RecyclerViewHelper.getInstance().setItemClickListener(searchAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                IMGroupInfoMeta meta = searchAdapter.getItem(viewHolder.getAdapterPosition());
                if (meta != null && !BaseUtils.isEmptyString(meta.getGroupId3rd())) {
                    IMHelper.getInstance().startGroupConversationForResult(contactGroupView.getBaseActivity(), meta.getGroupId3rd(),
                            meta.getName(), IMCodeUtil.REQUEST_CODE_IM_CONVERSATION_GROUP);
                }
            }
        });
        contactGroupView.setListAdapter(listAdapter);
        contactGroupView.setSearchAdapter(searchAdapter);
    }

    @Override
    public void loadData() {
        // Fetches the groups joined by BaseInfo.me's id.
        NetHelper.getInstance().getJoinedIMGroup(contactGroupView.getBaseActivity(), BaseInfo.me.getId(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        IMMyGroupData meta = JSON.parseObject(responseInfo.getDataObj().toString(), IMMyGroupData.class);
                        // A null parse, missing res or empty list all count as no groups, e.g. a
                        // reply whose all array is [] shows the empty view and leaves the old list
                        // in the adapter.
                        if (meta != null && meta.getRes() != null && !BaseUtils.isEmptyList(meta.getRes().getAll())) {
                            listAdapter.setList(meta.getRes().getAll());
                            contactGroupView.showListView();
                        } else {
                            contactGroupView.showEmptyView();
                        }

                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        contactGroupView.showEmptyView();
                    }
                }, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
    }

    @Override
    public void cancelSearch() {
        // Clearing the token before hiding makes any search still in flight drop its reply instead
        // of reopening results.
        searchToken = null;
        searchAdapter.setList(new ArrayList());
        contactGroupView.hideSearchView();
    }

    @Override
    public void restoreSearchState() {
        // Used when the search text becomes empty: the panel stays open but shows neither results
        // nor the no-match text.
        searchToken = null;
        searchAdapter.setList(new ArrayList<>());
        contactGroupView.restoreSearchView();
    }

    @Override
    public void resetActivityStatus() {
        // Closes search first so a stale search reply cannot repaint, then refetches the joined
        // groups.
        this.cancelSearch();
        this.loadData();
    }

    @Override
    public void searchGroup(String key) {
        // Runs on every text change. Only the response to the latest request replaces the search
        // list; replies to older requests are ignored.
        final Object token = new Object();
        searchToken = token;
        // No reload hook is passed here, unlike loadData.
        NetHelper.getInstance().searchIMGroupOfMy(contactGroupView.getBaseActivity(), BaseInfo.me.getId(), key,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // Example: typing a then ab sends requests holding tokens A and B;
                        // searchToken is B, so if A's reply comes last it fails this check and is
                        // dropped.
                        if (token != searchToken) {
                            return;
                        }
                        IMMyGroupData meta = JSON.parseObject(responseInfo.getDataObj().toString(), IMMyGroupData.class);
                        if (meta != null && meta.getRes() != null && !BaseUtils.isEmptyList(meta.getRes().getAll())) {
                            searchAdapter.setList(meta.getRes().getAll());
                            contactGroupView.showListSearchView();
                        } else {
                            contactGroupView.showEmptySearchView();
                        }

                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        if (token != searchToken) {
                            return;
                        }
                        contactGroupView.showEmptySearchView();
                    }
                }, null);
    }
}
