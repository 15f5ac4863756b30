/*
 * Drives a conversation search screen. initAdapter must run first, because it creates the shared
 * conversationList and adapter that every other method clears or refills. searchConversation sends
 * the keyword to the server and parses the reply into IMConversationData, and transData flattens
 * its people and groups into IMConversationMeta rows. Tapping a row opens a private or group chat
 * by its chat id, then hides the keyboard and closes the view. cancelSearch and restoreSearchState
 * both empty the list and differ only in calling closeView or clearSearch.
 */
package top.ejj.jwh.module.im.conversation.presenter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.module.im.conversation.medol.IMConversationData;
import top.ejj.jwh.module.im.conversation.medol.IMConversationGroup;
import top.ejj.jwh.module.im.conversation.medol.IMConversationMeta;
import top.ejj.jwh.module.im.conversation.view.IMConversationListView;
import top.ejj.jwh.module.im.conversation.view.adapter.IMConversationRecyclerAdapter;
import top.ejj.jwh.module.im.model.IMUser;
import top.ejj.jwh.module.im.utils.IMHelper;
import top.ejj.jwh.utils.net.NetHelper;

public class IMSearchConversationPresenter implements ISearchConversationPresenter {

    /**
     * View this presenter reports to; it also supplies the BaseActivity used for the network call
     * and for starting chats.
     */
    IMConversationListView conversationListView;
    IMConversationRecyclerAdapter adapter;
    /**
     * Backing list shared with the adapter; after initAdapter it is only cleared and refilled in
     * place, so the adapter keeps reading the same instance.
     */
    List<IMConversationMeta> conversationList;

    public IMSearchConversationPresenter(IMConversationListView view) {
        this.conversationListView = view;
    }


    @Override
    public void initAdapter() {
        // Held in a final local so the click listener can still use it after initAdapter returns.
        final BaseActivity activity = conversationListView.getBaseActivity();
        conversationList = new ArrayList<>();
        adapter = new IMConversationRecyclerAdapter(activity, conversationList);
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                IMConversationMeta conversationMeta = adapter.getItem(holder.getAdapterPosition());
                // A null item, or an item without a chat id, ends the click without opening
                // anything.
                if (conversationMeta == null) {
                    return;
                }
                if (BaseUtils.isEmptyString(conversationMeta.getChatId())) {
                    return;
                }
                String converstaionType;
                // Group rows open a GROUP conversation and person rows a PRIVATE one;
                // startCustomConversation receives the enum's name string.
                if (conversationMeta.isGroup()) {
                    converstaionType = Conversation.ConversationType.GROUP.getName();
                } else {
                    converstaionType = Conversation.ConversationType.PRIVATE.getName();
                }
                IMHelper.getInstance().startCustomConversation(activity, converstaionType
                        , conversationMeta.getChatId(), conversationMeta.getName());
                conversationListView.getBaseActivity().dismissKeyboard();
                conversationListView.closeView();
            }
        });
        conversationListView.setAdapter(adapter);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void cancelSearch() {
        // Relies on initAdapter having run; otherwise conversationList and adapter are null here.
        conversationList.clear();
        adapter.notifyDataSetChanged();
        conversationListView.closeView();
    }

    @Override
    public void restoreSearchState() {
        // Same reset as cancelSearch, but the view stays open and only clearSearch is called.
        conversationList.clear();
        adapter.notifyDataSetChanged();
        conversationListView.clearSearch();
    }

    @Override
    public void initSearchState() {
        conversationListView.showSearchView();
    }

    @Override
    public void searchConversation(final String keyWord) {
        // Asynchronous: results arrive in the callback below. The last argument, which
        // ChatSettingActivity fills with a NetRequestFailCallBack reload hook, is null here.
        NetHelper.getInstance().searchConversationRemote(conversationListView.getBaseActivity(), keyWord
                , new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // The data object's string form is parsed with fastjson; a null parse
                        // result shows the error state and leaves the list untouched.
                        IMConversationData conversationData = JSONObject.parseObject(responseInfo.getDataObj().toString(), IMConversationData.class);
                        if (conversationData != null) {
                            transData(conversationData);
                        } else {
                            conversationListView.showError();
                        }
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // A failed request keeps the current rows and only shows the error.
                        conversationListView.showError();
                    }
                }, null);
    }

    /**
     * Flattens people first and then groups into one list, skipping null entries. For example, 2
     * users and 1 group give 3 rows, with the users first.
     */
    private void transData(IMConversationData conversationData) {
        List<IMConversationMeta> itemList = new ArrayList<>();
        if (!BaseUtils.isEmptyList(conversationData.getPerson())) {
            for (IMUser imUser : conversationData.getPerson()) {
                if (imUser != null) {
                    IMConversationMeta conversationMeta = new IMConversationMeta();
                    conversationMeta.setAvatar(imUser.getAvatar());
                    // For people, getFromUserRC becomes the chat id used to open the chat, and
                    // getFromUser is kept as userId.
                    conversationMeta.setChatId(imUser.getFromUserRC());
                    conversationMeta.setContent(imUser.getContent());
                    conversationMeta.setGroup(false);
                    conversationMeta.setName(imUser.getIdName());
                    conversationMeta.setTime(imUser.getTime());
                    conversationMeta.setUserId(imUser.getFromUser());
                    itemList.add(conversationMeta);
                }
            }
        }

        if (!BaseUtils.isEmptyList(conversationData.getGroup())) {
            for (IMConversationGroup imConversationGroup : conversationData.getGroup()) {
                if (imConversationGroup != null) {
                    IMConversationMeta conversationMeta = new IMConversationMeta();
                    conversationMeta.setAvatar(imConversationGroup.getAvatar());
                    // Groups use getGroupIdRC as the chat id and getGroupId as userId, mirroring
                    // the person mapping; only group rows carry the superGroup value.
                    conversationMeta.setChatId(imConversationGroup.getGroupIdRC());
                    conversationMeta.setContent(imConversationGroup.getContent());
                    conversationMeta.setGroup(true);
                    conversationMeta.setName(imConversationGroup.getGroupName());
                    conversationMeta.setTime(imConversationGroup.getTime());
                    conversationMeta.setUserId(imConversationGroup.getGroupId());
                    conversationMeta.setSuperGroup(imConversationGroup.getSuperGroup());
                    itemList.add(conversationMeta);
                }
            }
        }
        // The shared list is replaced only when at least one row was built, so an empty result
        // keeps the previous rows on screen.
        if(!BaseUtils.isEmptyList(itemList)){
            conversationList.clear();
            conversationList.addAll(itemList);
        }
        // Notified in every case, even when the list did not change.
        adapter.notifyDataSetChanged();
        // The error shows only when the list is still empty after the merge. An empty reply while
        // earlier results are on screen therefore shows no error.
        if(BaseUtils.isEmptyList(conversationList)){
            conversationListView.showError();
        }
    }
}
