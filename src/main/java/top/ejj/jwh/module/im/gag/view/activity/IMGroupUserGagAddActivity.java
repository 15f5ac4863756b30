/*
 * Screen for choosing group members to gag; a caller opens it for a result, passing an optional
 * group id. It creates the presenter, shows a shared user-list fragment in the content frame, and
 * links fragment and presenter once the fragment's view is ready. The presenter drives the submit
 * button through refreshSubmit, and setResultOK returns RESULT_OK and closes the screen.
 */
package top.ejj.jwh.module.im.gag.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.interfaces.OnFragmentListener;
import com.base.utils.BaseUtils;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.gag.presenter.IMGroupGagAddPresenter;
import top.ejj.jwh.module.im.gag.presenter.IUserGagAddListPresenter;
import top.ejj.jwh.module.im.gag.view.base.IUserGagAddListView;
import top.ejj.jwh.module.user.list.view.UserListLabelFragment;

/**
 * 群禁言 添加用户列表页
 *
 */
public class IMGroupUserGagAddActivity extends BaseActivity implements IUserGagAddListView{

    //群组 id 可不传
    private static final String KEY_GROUP_ID = "key_group_id";

    /**
     * 启动 IMGroupUserGagAddActivity
     * @param activity Activity
     * @param groupId 群组 id
     * @param requestCode 请求码
     */
    public static void startActivityForResult(final BaseActivity activity, final String groupId, int requestCode) {
        Intent intent = new Intent(activity, IMGroupUserGagAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GROUP_ID, groupId);
        // The bundle is nested under the key "Bundle", and initData reads it back with that same
        // key, so the two must match.
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.content)
    FrameLayout flContent;

    //绑定的Presenter
    IUserGagAddListPresenter mPresenter;
    //用户列表 Fragment
    UserListLabelFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_member);
        super.setTitleText(getString(R.string.im_title_activity_add_gag_user));
        super.setLeft1Visibility(true);
        setRight1Visibility(true);
        // Binding runs before the setup steps so that fields marked with @BindView are filled
        // first.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        getRight1().setText(R.string.complete);
    }

    private void setListener() {
        getRight1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads mPresenter only when tapped, so it sees the presenter that
                // initData creates after this listener is set.
                mPresenter.showTimeMenu();
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle == null) {
            // Without the bundle, nothing below runs: no presenter is created and no fragment is
            // added.
            return;
        }
        //注册 Presenter
        mPresenter = new IMGroupGagAddPresenter(this);

        String groupId = bundle.getString(KEY_GROUP_ID);
        // The group id is optional, so a null or empty id leaves the presenter's group id unset.
        if (!BaseUtils.isEmptyString(groupId)) {
            mPresenter.setGroupId(groupId);
        }

        mPresenter.initAdapter();
        //切换成 Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The instance is obtained through the fragment manager, so it may already be attached; in
        // that case it is shown, otherwise it is added to R.id.content.
        fragment = UserListLabelFragment.getInstance(fragmentManager);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.content, fragment);
        }
        // Commits even if state has already been saved, without throwing; in that case the change
        // may be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
        //回调第一时间设置功能监听
        fragment.setOnFragmentListener(new OnFragmentListener() {
            @Override
            public void onCreateViewComplete() {
                super.onCreateViewComplete();
                // Links the two in both directions: the presenter sends requests through the
                // fragment's listener, and the fragment sends responses back through the
                // presenter's listener.
                mPresenter.setOnRequestListener(fragment.getOnRequestListener());
                fragment.setOnResponseListener(mPresenter.getOnResponseListener());
                fragment.setMode(true);
                fragment.setShowSelectedState(true);
            }
        });
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter adapter) {

    }

    @Override
    public void refreshSubmit(boolean isEnable, String text) {
        getRight1().setEnabled(isEnable);
        getRight1().setText(text);
    }

    @Override
    public void setResultOK() {
        // The calling list screen checks for RESULT_OK and reloads its data.
        setResult(RESULT_OK);
        finish();
    }
}
