/*
 * Shows one group verification entry, either an invitation or a join request, and lets the user
 * confirm it. initData reads the verify page id and group id from the launch bundle, gives them to
 * IMGroupJoinExamineDetailPresenter and starts the first load. The other overrides are
 * IMGroupJoinExamineView callbacks that fill the header, notice, user list and button. The confirm
 * button starts disabled, is enabled by setViewData and is disabled again on each click.
 * setDoneResult returns the verify page id to the caller under KEY_VERIFY_ID.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.meta.IMGroupVerifyRes;
import top.ejj.jwh.module.im.group.presenter.IExamineDetailPresenter;
import top.ejj.jwh.module.im.group.presenter.IMGroupJoinExamineDetailPresenter;
import top.ejj.jwh.module.im.group.view.base.IMGroupJoinExamineView;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;

public class IMGroupJoinExamineActivity extends BaseActivity implements IMGroupJoinExamineView {

    private static final String KEY_GROUP_ID = "key_group_id";
    /**
     * Public so the caller can read the verify id back from the result bundle.
     */
    public static final String KEY_VERIFY_ID = "key_verify_id";

    /**
     * The caller chooses the request code and receives the result in its own onActivityResult.
     */
    public static void startActivity(BaseActivity activity, String verifyPageId, String groupId, int requestCode) {
        Intent intent = new Intent(activity, IMGroupJoinExamineActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString(KEY_VERIFY_ID, verifyPageId);
        bundle.putString(KEY_GROUP_ID, groupId);

        intent.putExtra("Bundle", bundle);

        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.invite_user_avatar)
    ImageView ivUserAvatar;

    @BindView(R.id.invite_user_name)
    TextView tvUserName;

    @BindView(R.id.invite_user_subtext)
    TextView tvContent;

    @BindView(R.id.invite_group_name)
    TextView tvGroupName;

    @BindView(R.id.ll_root_notice)
    LinearLayout llRootNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    @BindView(R.id.single_line_users_root)
    LinearLayout llRootSingleLine;

    @BindView(R.id.lrv_invite_users)
    LRecyclerView lrvList;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    IExamineDetailPresenter mPresenter;

    /**
     * Built only when the request carries a sender id. The avatar click does nothing while it is
     * null.
     */
    User inviteUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_join_examine_detail);
        super.setLeft1Visibility(true);

        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    private void initView() {
        // Stays disabled until setViewData has shown something to confirm.
        setBtnState(false);

        llRootNotice.setVisibility(View.GONE);

        // Lays out the user grid in five columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        lrvList.setLayoutManager(staggeredGridLayoutManager);
        RefreshLoadMoreHelper.getInstance().setStyle(lrvList);
    }

    private void setListener() {
        // Pull-to-refresh is switched off, although the refresh listener below is still
        // registered.
        lrvList.setPullRefreshEnabled(false);

        lrvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.downRefreshData();
            }
        });
        lrvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreData();
            }
        });

        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, lrvList);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request, so repeated taps send one confirm until the button
                // is enabled again.
                setBtnState(false);
                mPresenter.doConfirmVerify();
            }
        });

        ivUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inviteUser != null) {
                    doUserInfo(inviteUser);
                }
            }
        });
    }

    private void initData() {
        // These empty strings remain if no bundle arrives. A bundle that lacks a key yields null
        // instead.
        String verifyPageId = "";
        String groupId = "";

        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (bundle != null) {
                verifyPageId = bundle.getString(KEY_VERIFY_ID);
                groupId = bundle.getString(KEY_GROUP_ID);
            }
        }

        // Created after setListener, whose listeners reach mPresenter only when they fire.
        mPresenter = new IMGroupJoinExamineDetailPresenter(this);
        mPresenter.initAdapter();
        mPresenter.setVerifyPageId(verifyPageId);
        mPresenter.setGroupId(groupId);

        mPresenter.downRefreshData();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        lrvList.setAdapter(adapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, lrvList);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, lrvList, hasMore);
        // Once no more pages exist, load-more is turned off, and nothing in this class turns it
        // back on.
        if (!hasMore) {
            lrvList.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, lrvList, responseInfo, failCallBack);
    }

    @Override
    public void setViewData(IMGroupVerifyRes verifyRes, boolean isInvite) {
        // The avatar is loaded only for a non-empty URL. Otherwise the image view keeps what it
        // already showed.
        if (!BaseUtils.isEmptyString(verifyRes.getFormUserAvatar())) {
            ImageLoader.loadAvatar(this, verifyRes.getFormUserAvatar(), ivUserAvatar);
        }

        tvUserName.setText(verifyRes.getFormUserName());

        // Wraps the group name in double quotes, so Team is shown as "Team".
        tvGroupName.setText("\"" + verifyRes.getGroupName() + "\"");

        // The sender is built from the response only when an id is present, so an avatar tap can
        // open that user's info.
        if (!BaseUtils.isEmptyString(verifyRes.getFormUserId())) {
            inviteUser = new User();
            inviteUser.setName(verifyRes.getFormUserName());
            inviteUser.setAvatar(verifyRes.getFormUserAvatar());
            inviteUser.setId(verifyRes.getFormUserId());
        }

        // isInvite chooses the content text, the title and the button label. An invitation shows
        // its own words, while a join request shows a fixed message.
        if (isInvite) {
            tvContent.setText(verifyRes.getWords());
            setTitleText(getString(R.string.im_title_group_invite));
            setBtnText(getString(R.string.im_text_group_invite_confirm));
        } else {
            tvContent.setText(getString(R.string.im_text_group_join_examine_show));
            setTitleText(getString(R.string.im_title_group_join));
            setBtnText(getString(R.string.im_text_group_join_confirmed));
        }

        // Re-enables confirm now that the data is on screen.
        setBtnState(true);
    }

    @Override
    public void setBtnState(boolean enable) {
        btnConfirm.setEnabled(enable);
    }

    @Override
    public void setBtnText(String text) {
        btnConfirm.setText(text);
    }

    @Override
    public void setNoticeText(String noticeText) {
        // An empty text leaves the notice as it was, and nothing here hides it again once shown.
        if (!BaseUtils.isEmptyString(noticeText)) {
            llRootNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(noticeText);
        }
    }

    @Override
    public void setUserListView(List<View> viewList) {
        // A null list shows the scrolling grid. Otherwise the views replace those the single row
        // held.
        if (viewList == null) {
            lrvList.setVisibility(View.VISIBLE);
            llRootSingleLine.setVisibility(View.INVISIBLE);
        } else {
            lrvList.setVisibility(View.INVISIBLE);
            llRootSingleLine.setVisibility(View.VISIBLE);
            llRootSingleLine.removeAllViews();
            for (View v : viewList) {
                llRootSingleLine.addView(v);
            }
        }
    }

    @Override
    public void setDoneResult(String verifyPageId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VERIFY_ID, verifyPageId);
        intent.putExtra("Bundle", bundle);

        setResult(RESULT_OK, intent);
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
