/*
 * Lets the user pick people to invite into a chat group. The list shows an
 * IMGroupInviteUserAdapter that an IMGroupInvitePresenter supplies through setAdapter, and the
 * colleague entry hands off to the presenter. startActivity serialises the already-present users
 * to JSON, adds a limit and the group id under a "Bundle" extra, and starts the screen for a
 * result with request code 9. initData passes the users and limit to the presenter before the
 * first refresh. When a screen started with request code 14 returns OK with data, that data
 * becomes this screen's result and the screen finishes.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.decoration.DividerItemDecoration;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.SizeUtils;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.conversation.presenter.IMGroupInvitePresenter;
import top.ejj.jwh.module.im.conversation.presenter.IMInvitePresenter;
import top.ejj.jwh.module.im.conversation.view.IMInviteView;
import top.ejj.jwh.module.im.conversation.view.adapter.IMGroupInviteUserAdapter;

public class IMGroupInviteUserActivity extends BaseActivity implements IMInviteView {
    /**
     * Holds the JSON array of users that are already present and so cannot be chosen again.
     */
    private static final String KEY_NOT_OPTIONAL_USER_LIST = "NotOptionalUserList";
    @BindView(R.id.rv_community)
    RecyclerView rvCommunity;
    @BindView(R.id.layout_colleague)
    LinearLayout layoutColleague;

    IMInvitePresenter invitePresenter;
    IMGroupInviteUserAdapter communityListAdapter;

    String groupId;
    /**
     * Parsed from that JSON in initData and handed to the presenter as its preselection.
     */
    List<User> selectedUsers;
    /**
     * Read from "LimitCount"; getInt gives 0 if the key is missing.
     */
    int limitCount;

    public static void startActivity(BaseActivity activity, List<User> notOptionalUserList, int limitCount, String groupId) {
        Intent intent = new Intent(activity, IMGroupInviteUserActivity.class);
        Bundle bundle = new Bundle();
        if (!BaseUtils.isEmptyList(notOptionalUserList)) {
            // A null or empty list leaves this key out of the bundle entirely.
            bundle.putString(KEY_NOT_OPTIONAL_USER_LIST, JSON.toJSONString(notOptionalUserList));
        }
        bundle.putInt("LimitCount", limitCount);
        bundle.putString("GroupId", groupId);
        intent.putExtra("Bundle", bundle);
        // Request code 9 is how the caller recognises this screen's result.
        activity.startActivityForResult(intent, 9);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_invite_user_type);
        super.setTitleText(getString(R.string.im_invite_user_title));
        super.setLeft1Visibility(true);
        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    private void initView() {
        getLeft1().setText("");
        rvCommunity.setHasFixedSize(true);
        // A vertical, non-reversed list; setHasFixedSize above lets the RecyclerView skip
        // re-measuring itself when item content changes.
        rvCommunity.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        // The divider height is the line_width dimension scaled by SizeUtils.getAutoHeight, and
        // its color is main_line.
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        rvCommunity.addItemDecoration(itemDecorationLinear);
    }

    private void setListener() {
        // The presenter must exist before initData runs, since initData hands it the selection and
        // limit, and before the colleague click can reach it.
        invitePresenter = new IMGroupInvitePresenter(this);
        invitePresenter.initAdapter();

        layoutColleague.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitePresenter.doColleague();
            }
        });
    }

    private void initData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (bundle != null) {
                selectedUsers = JSON.parseArray(bundle.getString(KEY_NOT_OPTIONAL_USER_LIST), User.class);

                // A missing "LimitCount" gives 0 and a missing "GroupId" gives null; neither is
                // checked here.
                limitCount = bundle.getInt("LimitCount");
                groupId = bundle.getString("GroupId");

                invitePresenter.setSelected(selectedUsers);
                invitePresenter.setSelected(selectedUsers);
                invitePresenter.setLimit(limitCount);
            }
        }

        // The refresh runs even when the intent or its bundle is missing, so the list still loads
        // without a preselection.
        autoRefreshData();
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        // The base refresh runs first, then the presenter reloads its data.
        invitePresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(IMGroupInviteUserAdapter adapter) {
        // The adapter is kept in a field as well as attached, so the activity keeps a direct
        // reference to it.
        communityListAdapter = adapter;
        rvCommunity.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 14 with RESULT_OK is forwarded. A null data intent is ignored and this
        // screen stays open.
        if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }
}
