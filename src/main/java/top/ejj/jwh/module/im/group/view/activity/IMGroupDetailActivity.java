/*
 * Shows one chat group's details and a single action button whose label and effect depend on the
 * group's state as reported by the server. onCreate binds the views, adds the header view and
 * disables the button, then initData reads the group id from the nested "Bundle" extra and
 * loadGroupData fetches the group info. setGroupInfo maps the state to the button's label and
 * enabled flag, then fills the header, summary and creation time. In state 0 a click sends a join
 * request; on success the state becomes 1, the launcher gets RESULT_OK with the group id, and the
 * current user is appended to the header's member list. groupInfoMeta is null until the fetch
 * succeeds, and the button stays disabled until then.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.utils.BaseUtils;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.meta.IMGroupInfoData;
import top.ejj.jwh.module.im.group.meta.IMGroupInfoMeta;
import top.ejj.jwh.module.im.group.meta.IMGroupJoinData;
import top.ejj.jwh.module.im.group.meta.IMGroupJoinRes;
import top.ejj.jwh.module.im.group.view.IMGroupInfoHeaderView;
import top.ejj.jwh.module.im.model.IMUser;
import top.ejj.jwh.module.im.utils.IMCodeUtil;
import top.ejj.jwh.module.im.utils.IMHelper;
import top.ejj.jwh.utils.net.NetHelper;

public class IMGroupDetailActivity extends BaseActivity {

    @BindView(R.id.root_view_header)
    LinearLayout headerViewRoot;
    @BindView(R.id.tv_group_summary)
    TextView tvGroupSummary;
    @BindView(R.id.tv_group_create_time)
    TextView tvGroupCreateTime;
    @BindView(R.id.btn_join_im_group)
    Button btnJoinImGroup;

    IMGroupInfoHeaderView headerView;
    String groupId;
    /**
     * Mirrors groupInfoMeta.getState() and drives the click switch: 0 joins, 1 opens the
     * conversation, 2 opens it only for members, and any other value does nothing on click.
     */
    int groupStatus;
    public static final String KEY_IM_GROUP_ID = "key_group_id";
    /**
     * Null until loadGroupData succeeds; the click handler and the join callbacks dereference it,
     * which the disabled button guards.
     */
    IMGroupInfoMeta groupInfoMeta;
    /**
     * Set to true only when getIsHeHost() is 1 and never reset, then passed to the header in
     * setHeaderView.
     */
    boolean isManager;
    private static final String TAG = IMGroupDetailActivity.class.getSimpleName();

    /**
     * Uses the join request code, so the caller can match the result this activity sets after a
     * successful join.
     */
    public static void startActivity(BaseActivity context, String groupId) {
        startActivity(context, groupId, IMCodeUtil.REQUEST_CODE_JOIN_IM_GROUP);
    }

    /**
     * The group id travels inside a nested Bundle under the "Bundle" extra; initData and the join
     * result read and write the same keys, so all of them must change together.
     */
    public static void startActivity(BaseActivity context, String groupId, int code) {
        Intent intent = new Intent(context, IMGroupDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_IM_GROUP_ID, groupId);
        intent.putExtra("Bundle", bundle);
        context.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_detail);
        super.setTitleText("");
        super.setLeft1Visibility(true);
        super.setTitleBarBackground(R.color.transparent);
        super.setTitleBarContentOverlap();
        super.setRight1Visibility(true);
        super.setTitleBarLineBottomVisibility(false);
        // Binding must follow setContentView so the ids resolve, and must precede initView, which
        // uses headerViewRoot and the button.
        ButterKnife.bind(activity);

        // initData starts the async fetch whose callback uses the header view and listeners set up
        // by the two calls before it.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        headerView = new IMGroupInfoHeaderView(activity);
        headerViewRoot.addView(headerView.getRootView());

        // Stays disabled until setGroupInfo enables it, so no click can run while groupInfoMeta is
        // still null; if the fetch fails it stays disabled.
        btnJoinImGroup.setEnabled(false);
    }

    private void setListener() {
        btnJoinImGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (groupStatus) {
                    case 0:
                        // Disabling before the request stops repeated taps from sending duplicate
                        // join requests; doJoinAction's callbacks decide whether it comes back on.
                        btnJoinImGroup.setEnabled(false);
                        doJoinAction();
                        break;
                    case 1:
                        IMHelper.getInstance().startGroupConversation(
                                activity,
                                groupInfoMeta.getThirdGroupName(),
                                groupInfoMeta.getName());
                        break;
                    case 2:
                        // State 2 is the full group; for non-members setGroupInfo already disabled
                        // the button, so this check only matters for members.
                        if (groupInfoMeta.getIsMember() == 1) {
                            IMHelper.getInstance().startGroupConversation(
                                    activity,
                                    groupInfoMeta.getThirdGroupName(),
                                    groupInfoMeta.getName());
                        }
                        break;
                }
            }
        });

        tvGroupSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the five-line clamp and the down arrow added in setGroupSummaryAndTime;
                // later taps repeat the same calls with no further change.
                tvGroupSummary.setMaxLines(100);
                tvGroupSummary.setCompoundDrawables(null, null, null, null);
            }
        });
    }

    private void doJoinAction() {
        // When not logged in, no request is sent and the button, already disabled by the click, is
        // re-enabled right away.
        if (BaseInfo.isLogin() && BaseInfo.me != null) {
            NetHelper.getInstance().joinIMGroup(activity, groupInfoMeta, BaseInfo.me.getId(), groupId,
                    new NetRequestCallBack() {
                        @Override
                        public void onSuccess(NetRequestInfo info, NetResponseInfo response) {
                            // Re-enabled on any successful response before parsing; the branches
                            // below may disable it again.
                            btnJoinImGroup.setEnabled(true);

                            // If the parsed data or its res is null, nothing else changes: the
                            // button stays enabled with its old label and groupStatus stays 0, so
                            // the user can retry.
                            IMGroupJoinData imGroupJoinData = JSON.parseObject(response.getDataObj().toString(), IMGroupJoinData.class);
                            if (imGroupJoinData != null && imGroupJoinData.getRes() != null) {
                                IMGroupJoinRes res = imGroupJoinData.getRes();

                                boolean joinSuccess = res.isRes();
                                if (joinSuccess) { // 加入成功
                                    ToastHelper.getInstance().showShort(getString(R.string.im_action_join_success_text));

                                    btnJoinImGroup.setText("进入群聊");

                                    Intent data = new Intent();
                                    Bundle bundle = new Bundle();
                                    // Switching to 1 makes the next tap open the conversation
                                    // instead of sending another join request.
                                    groupStatus = 1;
                                    bundle.putString(KEY_IM_GROUP_ID, groupId);
                                    data.putExtra("Bundle", bundle);
                                    // Delivered to the launcher when this activity finishes, under
                                    // the request code given to startActivity.
                                    setResult(Activity.RESULT_OK, data);

                                    updateGroupMember();
                                } else { // 加入失败
                                    // With group_config 1 a rejected join leaves the button
                                    // disabled with the review text and groupStatus still 0; other
                                    // configs keep it enabled for a retry.
                                    if (groupInfoMeta.getGroup_config() == 1) { // 申请加入
                                        btnJoinImGroup.setText(getString(R.string.im_action_join_examine));
                                        btnJoinImGroup.setEnabled(false);
                                    }

                                    if (!BaseUtils.isEmptyString(res.getMessage())) {
                                        ToastHelper.getInstance().showShort(res.getMessage());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(NetRequestInfo info, NetResponseInfo response) {
                            // Same split as the rejected-join branch, but the generic failure
                            // toast always follows.
                            if (groupInfoMeta.getGroup_config() == 1) { // 申请加入
                                btnJoinImGroup.setText(getString(R.string.im_action_join_examine));
                                btnJoinImGroup.setEnabled(false);
                            } else {
                                btnJoinImGroup.setEnabled(true);
                            }

                            ToastHelper.getInstance().showShort(getString(R.string.im_action_join_fail_text1));
                        }
                    }, null);
        } else {
            // With no login or no current user no request is sent.
            btnJoinImGroup.setEnabled(true);
        }
    }

    /**
     * Updates the header locally instead of refetching: the current user is appended as a non-host
     * member, and the count shown is getUser_size() + 1, e.g. 12 becomes 13. Relies on
     * BaseInfo.me, which doJoinAction checked before sending the request.
     */
    private void updateGroupMember() {
        IMUser user = new IMUser();
        user.setAvatar(BaseInfo.me.getAvatar());
        user.setUser_id(BaseInfo.me.getId());
        user.setUsername(BaseInfo.me.getName());
        user.setGroup_id(groupId);
        user.setIsHost(0);
        groupInfoMeta.getUser_list().add(user);
        headerView.setImGroupMember(groupInfoMeta.getUser_list(), false);
        headerView.setMemberCount(groupInfoMeta.getUser_size() + 1);
    }

    /**
     * Without an intent, bundle or non-empty group id no fetch starts, so the button stays
     * disabled and the views stay empty.
     */
    private void initData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (bundle != null) {
                groupId = bundle.getString(KEY_IM_GROUP_ID);

                if (!BaseUtils.isEmptyString(groupId)) {
                    loadGroupData();
                }
            }
        }
    }

    private void loadGroupData() {
        NetHelper.getInstance().getIMGroupInfo(activity, groupId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo info, NetResponseInfo response) {
                IMGroupInfoData imGroupInfoData = JSON.parseObject(response.getDataObj().toString(), IMGroupInfoData.class);
                // A null result renders nothing and leaves the button disabled, the same as a
                // failure but without a toast.
                if (imGroupInfoData != null && imGroupInfoData.getRes() != null) {
                    groupInfoMeta = imGroupInfoData.getRes();

                    setGroupInfo();
                }
            }

            @Override
            public void onFailure(NetRequestInfo info, NetResponseInfo response) {
                // Only a toast; the button stays disabled from initView.
                ToastHelper.getInstance().showShort(getString(R.string.im_group_info_get_fail_notice));
            }
        }, null);
    }

    private void setGroupInfo() {
        groupStatus = groupInfoMeta.getState();
        switch (groupStatus) {
            case 0:
                btnJoinImGroup.setEnabled(true);
                btnJoinImGroup.setText("加入");
                break;
            case 1:
                btnJoinImGroup.setEnabled(true);
                btnJoinImGroup.setText("进入群聊");
                break;
            case 2:
                if (groupInfoMeta.getIsMember() == 1) {
                    btnJoinImGroup.setEnabled(true);
                    btnJoinImGroup.setText("进入群聊");
                } else {
                    btnJoinImGroup.setEnabled(false);
                    btnJoinImGroup.setText("满员");
                }
                break;
            // State 3 means a join is awaiting review. Values outside 0 to 3 leave the button
            // disabled with its layout text.
            case 3:
                btnJoinImGroup.setEnabled(false);
                btnJoinImGroup.setText(getString(R.string.im_action_join_examine));
                break;
        }

        // Must run before setHeaderView, which passes isManager to the header.
        if (groupInfoMeta.getIsHeHost() == 1) {
            isManager = true;
        }

        setHeaderView();
        setGroupSummaryAndTime();
    }

    private void setGroupSummaryAndTime() {
        // setting summary
        tvGroupSummary.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvGroupSummary.getViewTreeObserver().removeOnPreDrawListener(this);

                // A one-line summary is right-aligned and a longer one left-aligned.
                if (tvGroupSummary.getLineCount() > 1) {
                    tvGroupSummary.setGravity(Gravity.LEFT);
                } else {
                    tvGroupSummary.setGravity(Gravity.RIGHT);
                }

                // Longer text is clamped to five lines with a down arrow under it, e.g. eight
                // lines show as five plus the arrow until the summary is tapped.
                if (tvGroupSummary.getLineCount() > 5) {
                    tvGroupSummary.setMaxLines(5);

                    // The arrow is 12 by 6 dp, both sides scaled with getAutoWidth.
                    Drawable drawable = getResDrawable(R.mipmap.icon_down_gray);
                    drawable.setBounds(
                            0,
                            0,
                            SizeUtils.getAutoWidth(SizeUtils.dpToPx(12)),
                            SizeUtils.getAutoWidth(SizeUtils.dpToPx(6)));
                    tvGroupSummary.setCompoundDrawables(null, null, null, drawable);
                    tvGroupSummary.setCompoundDrawablePadding(SizeUtils.dpToPx(8));
                }
                // Returning false cancels this drawing pass, so no frame is drawn with the old
                // gravity and line limit.
                return false;
            }
        });

        tvGroupCreateTime.setText("- 本群创建于" + groupInfoMeta.getCreated_at() + " -");

        // An empty introduction shows a hint; the delayed call forces left gravity 200 ms later,
        // overriding the right gravity the pre-draw listener sets for one line if it ran first.
        if (BaseUtils.isEmptyString(groupInfoMeta.getIntroduce())) {
            tvGroupSummary.setText(getString(R.string.im_group_summary_hint));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvGroupSummary.setGravity(Gravity.LEFT);
                }
            }, 200);
        } else {
            tvGroupSummary.setText(groupInfoMeta.getIntroduce());
        }
    }

    private void setHeaderView() {
        headerView.setGroupInfo(groupInfoMeta);

        headerView.setGroupId(groupId, isManager);
        // Images are set only when non-empty; otherwise the header keeps what it already shows.
        if (!BaseUtils.isEmptyString(groupInfoMeta.getHeadimage())) {
            headerView.setGroupHeaderImage(groupInfoMeta.getHeadimage());
        }
        if (!BaseUtils.isEmptyString(groupInfoMeta.getImage())) {
            headerView.setGroupAvatarImage(groupInfoMeta.getImage());
        }
        headerView.setGroupName(groupInfoMeta.getName());
        headerView.setGroupIdAndType(groupId, groupInfoMeta.getFather_category_name(), groupInfoMeta.getCategory_name());
        headerView.setViewInvisible();
        // The member list is set only when non-empty, but the count is always set from
        // getUser_size().
        if (!BaseUtils.isEmptyList(groupInfoMeta.getUser_list())) {
            headerView.setImGroupMember(groupInfoMeta.getUser_list(), false);
        }
        headerView.setMemberCount(groupInfoMeta.getUser_size());
    }
}
