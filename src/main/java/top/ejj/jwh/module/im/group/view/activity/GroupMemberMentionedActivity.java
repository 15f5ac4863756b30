/*
 * Lets the user pick group members from a UserListLabelFragment in multi-select mode, with data
 * supplied by an IMGroupMemberPresenter. initData gives the presenter the group id from the launch
 * bundle and has it set up its adapter. It then adds the fragment, or shows it if it is already
 * added. Once the fragment's view exists, the presenter's request listener and the fragment's
 * response listener are connected to each other. closeView, from IMemberListView, ends the page
 * with RESULT_OK.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.interfaces.OnFragmentListener;
import com.base.utils.BaseUtils;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.presenter.IMGroupMemberPresenter;
import top.ejj.jwh.module.im.group.view.base.IMemberListView;
import top.ejj.jwh.module.user.list.view.UserListLabelFragment;

public class GroupMemberMentionedActivity extends BaseActivity implements IMemberListView {
    /**
     * The key is private, so only startActivityForResult in this class can supply the group id.
     */
    private static final String KEY_GROUP_ID = "key_group_id";

    @BindView(R.id.content)
    FrameLayout flContent;

    UserListLabelFragment fragment;
    IMGroupMemberPresenter mPresenter;

    public static void startActivityForResult(BaseActivity activity, String groupId, int requestCode) {
        Intent intent = new Intent(activity, GroupMemberMentionedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GROUP_ID, groupId);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setPageAnimation(BaseFrameActivity.PAGE_ANIMATION.BOTTOM);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_member);
        super.setTitleText(getString(R.string.im_title_activity_choose_user));
        super.setLeft1Visibility(true);
        ButterKnife.bind(activity);
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // With no bundle, neither the presenter nor the fragment is created, and the page stays
        // empty.
        if (bundle == null) {
            return;
        }
        mPresenter = new IMGroupMemberPresenter(this);

        String groupId = bundle.getString(KEY_GROUP_ID);
        // An empty id is not passed to the presenter, which then has no group id set.
        if (!BaseUtils.isEmptyString(groupId)) {
            mPresenter.setGroupId(groupId);
        }

        mPresenter.initAdapter();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        fragment = UserListLabelFragment.getInstance(fragmentManager);
        // Showing an already-added fragment instead of adding it again avoids putting a second
        // copy into the container.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.content, fragment);
        }

        // Unlike commit, commitAllowingStateLoss does not throw if the activity's state has
        // already been saved, but the transaction can be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
        // The listeners are wired in onCreateViewComplete because the commit above runs
        // asynchronously, so the fragment's view does not exist yet at this point.
        fragment.setOnFragmentListener(new OnFragmentListener() {
            @Override
            public void onCreateViewComplete() {
                super.onCreateViewComplete();
                // 设置网络监听
                mPresenter.setOnRequestListener(fragment.getOnRequestListener());
                fragment.setOnResponseListener(mPresenter.getOnResponseListener());

                // 设置多选模式
                fragment.setMode(true);

                // 取消显示多选后的删除图标
                fragment.setShowSelectedState(false);
            }
        });
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter adapter) {

    }

    @Override
    public void closeView() {
        // Reports RESULT_OK to the launching page before closing.
        setResult(RESULT_OK);
        finish();
    }
}
