/*
 * Lets the user pick recipients from colleagues or groups, in one of two modes chosen by the
 * static launcher used. The invite launcher passes users that stay selected, a limit and a group
 * id. The share launcher stores a listener in a static field and passes JSON share data, which
 * also shows the group entry and the share title. Picking is handed to IMGroupInvitePresenter, and
 * results come back through onActivityResult: request code 14 is forwarded to the caller, and
 * request code 23 sends the share text to each picked user through RongIM. finish() then tells the
 * stored listener whether sharing completed, using the resultCode field that only doSubmit sets.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.model.IMKIT;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.conversation.presenter.IMInvitePresenter;
import top.ejj.jwh.module.im.conversation.view.IMInviteView;
import top.ejj.jwh.module.im.group.presenter.IMGroupInvitePresenter;
import top.ejj.jwh.module.im.group.view.adapter.IMGroupInviteUserAdapter;
import top.ejj.jwh.module.im.utils.IMCodeUtil;

public class IMGroupInviteUserActivity extends BaseActivity implements IMInviteView {

    /**
     * Static, so it outlives the instance that set it. finish() reports to it and then clears it.
     */
    public static PlatformActionListener platformActionListener;

    /**
     * Bundle key for the users that stay selected, stored as a fastjson string.
     */
    private final static String KEY_NOT_OPTIONAL_USER_LIST = "NotOptionalUserList";

    /**
     * Invite launcher. The user list goes into the bundle only when it is non-empty. No share JSON
     * is added, so the screen keeps the invite title and doSubmit sends nothing.
     */
    public static void startActivity(BaseActivity activity, List<User> notOptionalUserList, int limitCount, String groupId) {
        Intent intent = new Intent(activity, IMGroupInviteUserActivity.class);

        Bundle bundle = new Bundle();
        if (!BaseUtils.isEmptyList(notOptionalUserList)) {
            bundle.putString(KEY_NOT_OPTIONAL_USER_LIST, JSON.toJSONString(notOptionalUserList));
        }

        bundle.putInt("LimitCount", limitCount);
        bundle.putString("GroupId", groupId);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, IMCodeUtil.REQUEST_CODE_USER_INVITE_FOR_IM);
    }

    @BindView(R.id.layout_colleague)
    LinearLayout layoutColleague;

    @BindView(R.id.layout_group)
    LinearLayout layoutGroup;

    @BindView(R.id.rv_community)
    RecyclerView rvCommunity;

    IMInvitePresenter invitePresenter;

    IMGroupInviteUserAdapter communityListAdapter;

    List<User> selectedUsers;

    int limitCount;

    String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_invite_user_type);
        super.setLeft1Visibility(true);

        ButterKnife.bind(activity);

        // Order matters: setListener creates the presenter that initData configures, and initData
        // uses the bound views.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        getLeft1().setText("");

        rvCommunity.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCommunity.setLayoutManager(linearLayoutManager);

        // Dividers use the main_line colour and a scaled line width, and are drawn at the list
        // edges as well.
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        rvCommunity.addItemDecoration(itemDecorationLinear);
    }

    private void setListener() {
        // Built here, before initData gives it the fixed selection, the limit and the share JSON.
        invitePresenter = new IMGroupInvitePresenter(this);
        invitePresenter.initAdapter();

        layoutColleague.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitePresenter.doColleague();
            }
        });

        layoutGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitePresenter.doGroup();
            }
        });
    }

    private void initData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (bundle != null) {
                selectedUsers = JSON.parseArray(bundle.getString(KEY_NOT_OPTIONAL_USER_LIST), User.class);
                // Bundle.getInt returns 0 when the key is absent, so a screen opened by the share
                // launcher passes a limit of 0.
                limitCount = bundle.getInt("LimitCount");
                groupId = bundle.getString("GroupId");

                invitePresenter.setSelected(selectedUsers);
                invitePresenter.setLimit(limitCount);

                try {
                    // Only the share launcher puts this key, and its presence switches the screen
                    // to share mode. The parsed copy is kept for doSubmit, a separate copy goes to
                    // the presenter, the group entry is shown and the share title is set.
                    String json = bundle.getString("JSONObject");
                    if (!BaseUtils.isEmptyString(json)) {
                        shareDataJson = new JSONObject(json);
                        invitePresenter.setJSONObject(new JSONObject(json));

                        layoutGroup.setVisibility(View.VISIBLE);

                        super.setTitleText(getString(R.string.title_activity_share_target));

                    } else {
                        super.setTitleText(getString(R.string.im_invite_user_title));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        autoRefreshData();
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        invitePresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(IMGroupInviteUserAdapter adapter) {
        // Keeps a reference to the adapter and attaches it to the list.
        communityListAdapter = adapter;
        rvCommunity.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful result with data under request code 14 is passed on unchanged to this
        // screen's caller. The resultCode field stays unset here, so finish() reports a cancel to
        // any share listener.
        if (requestCode == 14
                && resultCode == RESULT_OK) {

            if (data != null) {
                this.setResult(RESULT_OK, data);
                this.finish();
            }
        } else if (requestCode == 23 && resultCode == RESULT_OK) {

            if (data != null) {
                // For request code 23 the picked users arrive as a fastjson string under UserList.
                // An empty or missing list sends nothing and leaves the screen open.
                Bundle bundle = data.getBundleExtra("Bundle");
                if (bundle != null) {
                    String userListStr = bundle.getString("UserList");
                    List<User> userList = JSON.parseArray(userListStr, User.class);

                    if (!BaseUtils.isEmptyList(userList)) {
                        doSubmit(userList);
                    }
                }
            }
        }
    }

    /**
     * Separate from the activity's own result. It starts at 0, which equals RESULT_CANCELED, and
     * only doSubmit sets it to RESULT_OK for finish() to read.
     */
    int resultCode;

    /**
     * Share payload parsed in initData. It is null in invite mode, where doSubmit returns at once.
     */
    JSONObject shareDataJson;

    /**
     * Joins the share JSON's text and url fields with a space. For example, text "Hi" and url "u"
     * give "Hi u", and with only a url the result starts with the space.
     */
    public void doSubmit(List<User> userList) {
        if (shareDataJson == null) {
            return;
        }

        LogUtil.i(shareDataJson.toString());

        final String title = shareDataJson.optString("title");
        final String text = shareDataJson.optString("text");
        final String photo = shareDataJson.optString("photo");
        final String url = shareDataJson.optString("url");

        String shareContent = "";

        if (!BaseUtils.isEmptyString(text)) {
            shareContent = shareContent + text;
        }

        if (!BaseUtils.isEmptyString(url)) {
            shareContent = shareContent + " ";
            shareContent = shareContent + url;
        }

        ToastHelper.getInstance().showShort("正在分享");

        // Each send is started without waiting for its callback. The screen therefore closes with
        // RESULT_OK and reports completion even if some sends later fail.
        for (User user : userList) {
            doSendMessage(user, shareContent);
        }

        resultCode = RESULT_OK;
        BaseActivity activity = this.getBaseActivity();
        activity.setResult(resultCode);
        activity.finish();
    }

    /**
     * Silently skips a null user, a user without a chat, or one whose chat id is empty. The chat
     * id becomes a group conversation target when isImGroup() is true, and a private one
     * otherwise.
     */
    private void doSendMessage(final User user, String shareContent) {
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

        Message message = Message.obtain(chatId, user.isImGroup() ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE, TextMessage.obtain(shareContent));

        // The callbacks only log the user's name and do not affect the result.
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

    @Override
    public void finish() {
        // Reports once per launch: onComplete when doSubmit set resultCode, and onCancel
        // otherwise, for example after a back press or a forwarded result. It then clears the
        // static listener so a later screen cannot report to it.
        if (platformActionListener != null) {
            if (resultCode == RESULT_OK) {
                ToastHelper.getInstance().showShort(R.string.share_complete);
                platformActionListener.onComplete(null, 0, null);
            } else {
                ToastHelper.getInstance().showShort(R.string.share_cancel);
                platformActionListener.onCancel(null, 0);
            }
            platformActionListener = null;
        }

        super.finish();
    }

    /**
     * Share launcher. It stores the listener before starting and uses request code 21. Without a
     * JSON object the bundle lacks the key, so the screen opens in invite mode.
     */
    public static void startActivity(BaseFrameActivity activity, JSONObject jsonObject, PlatformActionListener platformActionListener) {
        IMGroupInviteUserActivity.platformActionListener = platformActionListener;

        Intent intent = new Intent(activity, IMGroupInviteUserActivity.class);

        Bundle bundle = new Bundle();

        if (jsonObject != null) {
            bundle.putString("JSONObject", jsonObject.toString());
        }

        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 21);
    }
}
