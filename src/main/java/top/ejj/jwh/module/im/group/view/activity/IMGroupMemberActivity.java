/*
 * Opens a member-choosing page for one group, sliding in from the bottom, and hosts a
 * UserListLabelFragment in its content frame. initData creates an IMGroupMemberPresenter, passes
 * it the group id from the intent, and adds or re-shows the fragment. Once the fragment reports
 * that its view exists, the two are wired both ways: the presenter receives the fragment's request
 * listener and the fragment receives the presenter's response listener. closeView finishes the
 * page with RESULT_OK.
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

public class IMGroupMemberActivity extends BaseActivity implements IMemberListView {
    @BindView(R.id.content)
    FrameLayout flContent;

    private static final String KEY_GROUP_ID = "key_group_id";

    IMGroupMemberPresenter mPresenter;

    UserListLabelFragment fragment;

    /**
     * The group id travels under KEY_GROUP_ID inside the "Bundle" extra; the caller learns of
     * completion through onActivityResult with this requestCode.
     */
    public static void startActivityForResult(BaseActivity activity, String groupId, int requestCode) {
        Intent intent = new Intent(activity, IMGroupMemberActivity.class);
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
        // Without the "Bundle" extra, no presenter or fragment is set up.
        if (bundle == null) return;

        mPresenter = new IMGroupMemberPresenter(this);
        String groupId = bundle.getString(KEY_GROUP_ID);
        // A null or empty id is not passed on, so the presenter keeps whatever group id it starts
        // with.
        if (!BaseUtils.isEmptyString(groupId)) {
            mPresenter.setGroupId(groupId);
        }
        mPresenter.initAdapter();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragment = UserListLabelFragment.getInstance(fragmentManager);
        // The isAdded check covers getInstance returning a fragment the manager already holds:
        // such a fragment is shown instead of being added a second time.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.content, fragment);
        }
        // commitAllowingStateLoss commits even after the activity's state is saved, accepting that
        // this change may be lost on restore.
        transaction.commitAllowingStateLoss();

        // The commit runs later on the main thread, so this listener is attached before the
        // transaction executes.
        fragment.setOnFragmentListener(new OnFragmentListener() {
            @Override
            public void onCreateViewComplete() {
                super.onCreateViewComplete();
                mPresenter.setOnRequestListener(fragment.getOnRequestListener());
                fragment.setOnResponseListener(mPresenter.getOnResponseListener());
                fragment.setMode(true);
                fragment.setShowSelectedState(false);
            }
        });
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter adapter) {
    }

    @Override
    public void closeView() {
        // No result data is attached; the caller only sees the OK code.
        setResult(RESULT_OK);
        finish();
    }
}
