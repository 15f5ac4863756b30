/*
 * Drives a screen where the user picks chat recipients for a shared item and then sends it to them
 * as an IM text message. The view's list talks to it through the OnResponseListener built in the
 * constructor: refresh loads grouped targets, search queries the server, and selection changes
 * update the submit button. Results go back through the OnRequestListener set by the caller.
 * initAdapter must run before any selection or submit, because it creates the selection list, and
 * setJSONObject supplies the payload that doSubmit reads.
 */
package top.ejj.jwh.module.share.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.base.model.IMKIT;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.share.view.IShareTargetView;
import top.ejj.jwh.module.user.list.interfaces.OnRequestListener;
import top.ejj.jwh.module.user.list.interfaces.OnResponseListener;
import top.ejj.jwh.module.user.list.model.UserLabel;
import top.ejj.jwh.utils.net.NetHelper;

public class ShareTargetPresenter implements IShareTargetPresenter {

    /**
     * Stays at its default 0 until doSubmit sets it to Activity.RESULT_OK and passes that value to
     * setResult.
     */
    private int resultCode;

    /**
     * Share payload. doSubmit reads its text and url keys and does nothing while it is null.
     */
    private JSONObject jsonObject;

    private IShareTargetView shareTargetView;

    private OnRequestListener onRequestListener;

    private OnResponseListener onResponseListener;

    /**
     * Current targets, replaced as a whole on every selection change; null until initAdapter runs.
     */
    private List<User> selectedList;

    public ShareTargetPresenter(IShareTargetView shareTargetView) {
        this.shareTargetView = shareTargetView;
        // Each override keeps the base behaviour by calling super first, then routes the event to
        // this presenter.
        this.onResponseListener = new OnResponseListener() {

            @Override
            public void onRefreshData() {
                super.onRefreshData();
                getData();
            }

            @Override
            public void onSearchData(String content) {
                super.onSearchData(content);
                doSearch(content);
            }

            @Override
            public void onUserSelected(List<User> resultList) {
                super.onUserSelected(resultList);
                // Clearing and then copying makes the list mirror the latest full selection the
                // view reports rather than add to it; an empty or null result leaves no targets
                // and a disabled button.
                selectedList.clear();
                if (!BaseUtils.isEmptyList(resultList)) {
                    selectedList.addAll(resultList);
                }
                refreshSubmit();
            }

        };
    }

    /**
     * Loads the default targets and hands them to the request listener as titled sections in a
     * fixed order: recent chats, then my groups, then the server's own labelled sections from
     * users, which are parsed directly as UserLabel objects. A section is added only when its
     * array parses to a non-empty list, so a response with only myGroups yields one section.
     */
    private void getData() {
        final BaseActivity activity = shareTargetView.getBaseActivity();
        NetHelper.getInstance().getShareTarget(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                JSONObject dataObj = responseInfo.getDataObj();
                List<UserLabel> resultList = new ArrayList<>();
                List<User> chatRecentlyList = JSON.parseArray(dataObj.optString("recentlyUsers"), User.class);
                if (!BaseUtils.isEmptyList(chatRecentlyList)) {
                    UserLabel temp = new UserLabel();
                    temp.setTitle(activity.getString(R.string.chat_recently));
                    temp.setUsers(chatRecentlyList);
                    resultList.add(temp);
                }
                List<User> groupList = JSON.parseArray(dataObj.optString("myGroups"), User.class);
                if (!BaseUtils.isEmptyList(groupList)) {
                    UserLabel temp = new UserLabel();
                    temp.setTitle(activity.getString(R.string.mine_group));
                    temp.setUsers(groupList);
                    resultList.add(temp);
                }
                List<UserLabel> userList = JSON.parseArray(dataObj.optString("users"), UserLabel.class);
                if (!BaseUtils.isEmptyList(userList)) {
                    resultList.addAll(userList);
                }
                onRequestListener.onGetDataSuccess(resultList);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The reload callback re-runs the whole load, so a retry after failure fetches
                // every section again.
                onRequestListener.loadFailure(responseInfo, new NetRequestFailCallBack() {

                    @Override
                    public void onReload() {
                        getData();
                    }

                });
            }

        }, null);
    }

    /**
     * Shows progress, then searches for content. The result has at most two sections, the address
     * list from users followed by my groups, and each is added only if non-empty. The last
     * argument is the reload hook, which repeats the search with the same content.
     */
    public void doSearch(final String content) {
        final BaseActivity activity = shareTargetView.getBaseActivity();
        shareTargetView.showProgress();
        NetHelper.getInstance().doShareTargetSearch(activity, content, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                JSONObject dataObj = responseInfo.getDataObj();
                List<UserLabel> resultList = new ArrayList<>();

                List<User> userList = JSON.parseArray(dataObj.optString("users"), User.class);
                if (!BaseUtils.isEmptyList(userList)) {
                    UserLabel temp = new UserLabel();
                    temp.setTitle(activity.getString(R.string.address_list));
                    temp.setUsers(userList);
                    resultList.add(temp);
                }

                List<User> groupList = JSON.parseArray(dataObj.optString("myGroups"), User.class);
                if (!BaseUtils.isEmptyList(groupList)) {
                    UserLabel temp = new UserLabel();
                    temp.setTitle(activity.getString(R.string.mine_group));
                    temp.setUsers(groupList);
                    resultList.add(temp);
                }

                onRequestListener.onSearchSuccess(resultList);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }

        }, new NetRequestFailCallBack() {

            @Override
            public void onReload() {
                doSearch(content);
            }

        });
    }

    /**
     * Sets the submit button from the selection size: with 0 items it is disabled and shows the
     * plain complete string; with 3 items it is enabled and complete_num is formatted with "3".
     */
    private void refreshSubmit() {
        BaseActivity activity = shareTargetView.getBaseActivity();
        int size = BaseUtils.getListSize(selectedList);
        String title;
        if (size <= 0) {
            title = activity.getString(R.string.complete);
        } else {
            title = activity.getString(R.string.complete_num, String.valueOf(size));
        }
        shareTargetView.refreshSubmit(size > 0, title);
    }

    @Override
    public void setOnRequestListener(OnRequestListener onRequestListener) {
        this.onRequestListener = onRequestListener;
    }

    @Override
    public OnResponseListener getOnResponseListener() {
        return onResponseListener;
    }

    @Override
    public int getResultCode() {
        return resultCode;
    }

    @Override
    public void setJSONObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    @Override
    public void initAdapter() {
        // Both selection changes and submit use this list, so it has to exist before either; the
        // call below then sets the initial disabled button.
        this.selectedList = new ArrayList<>();
        refreshSubmit();
    }

    @Override
    public void doSubmit() {
        if (jsonObject == null) {
            return;
        }

        LogUtil.i(jsonObject.toString());

        String title = jsonObject.optString("title");
        String description = jsonObject.optString("text");
        String icon = jsonObject.optString("photo");
        String url = jsonObject.optString("url");

        // The body is the text, then a space and the url when the url is non-empty: text "Hi" and
        // url "u" give "Hi u", an empty text with url "u" gives " u", and both empty give an empty
        // string.
        String content = "";
        if (!BaseUtils.isEmptyString(description)) {
            content += description;
        }
        if (!BaseUtils.isEmptyString(url)) {
            content += " ";
            content += url;
        }
        // One send is started per target and none is awaited; the screen closes right after,
        // whatever the outcome of each send.
        for (User user : selectedList) {
            doSendMessage(user, content);
        }

        // Reporting RESULT_OK lets the caller tell a submitted share from a screen closed another
        // way.
        resultCode = Activity.RESULT_OK;
        BaseActivity activity = shareTargetView.getBaseActivity();
        activity.setResult(resultCode);
        activity.finish();
    }

    /**
     * Sends content to one target's chat, skipping silently when the user, its chat or the chat id
     * is missing. A user flagged as an IM group gets a group conversation and any other a private
     * one. The callbacks only log by user name, so send failures never reach the screen.
     */
    private void doSendMessage(final User user, String content) {
        if (user == null) {
            return;
        }

        IMKIT chat = user.getChat();
        if (chat == null) {
            return;
        }

        String chatId = chat.getId();
        if (BaseUtils.isEmptyString(chatId)) {
            return;
        }

        Message message = Message.obtain(chatId, user.isImGroup()? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE, TextMessage.obtain(content));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
                LogUtil.i("onAttached：" + user.getName());
            }

            @Override
            public void onSuccess(Message message) {
                LogUtil.i("onSuccess：" + user.getName());
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtil.i("onError：" + user.getName() + " errorCode：" + errorCode);
            }

        });
    }

}
