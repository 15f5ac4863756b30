/*
 * Shows a screen for picking the users to share something with, launched with an optional JSON
 * payload and a listener that learns the outcome. The presenter is built from the launch bundle,
 * and an embedded user-list fragment is added or re-shown. Once that fragment reports its view is
 * created, the presenter and fragment are given each other's request and response listeners. When
 * the screen finishes, the presenter's result code decides whether the listener hears complete or
 * cancel. The listener is held in a static field from launch until the activity is destroyed.
 */
package top.ejj.jwh.module.share.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.PlatformActionListener;

import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnFragmentListener;
import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.neighborhood.view.NeighborhoodFragment;
import top.ejj.jwh.module.share.presenter.IShareTargetPresenter;
import top.ejj.jwh.module.share.presenter.ShareTargetPresenter;
import top.ejj.jwh.module.user.list.view.UserListLabelFragment;

public class ShareTargetActivity extends BaseActivity implements IShareTargetView {

    /**
     * Container view that holds the user-list fragment.
     */
    private static final int FRAGMENT_ROOT = R.id.layout_fragment;

    /**
     * Static, so the caller's listener set in startActivity reaches the new instance created by
     * the system; onDestroy clears it.
     */
    private static PlatformActionListener platformActionListener;

    /**
     * The JSON is passed as a string under "JSONObject" inside a nested "Bundle" extra, and a null
     * object simply leaves that key out; the result comes back under request code 21.
     */
    public static void startActivity(BaseFrameActivity activity, JSONObject jsonObject,
                                     PlatformActionListener platformActionListener) {
        ShareTargetActivity.platformActionListener = platformActionListener;

        Intent intent = new Intent(activity, ShareTargetActivity.class);
        Bundle bundle = new Bundle();
        if (jsonObject != null) {
            bundle.putString("JSONObject", jsonObject.toString());
        }
        intent.putExtra("Bundle", bundle);

        activity.startActivityForResult(intent, 21);
    }

    private IShareTargetPresenter shareTargetPresenter;
    private TextView right_1;

    private UserListLabelFragment userListLabelFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // activity跳转动画
        super.setPageAnimation(BaseFrameActivity.PAGE_ANIMATION.ALPHA);

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_share_target);

        super.setTitleText(getString(R.string.title_activity_share_target));
        super.setLeft1Visibility(true);
        super.setLeft1Text(getString(R.string.cancel), false);
        super.setRight1Visibility(true);

        // Binding happens before initView, setListener and initData, which all run after the
        // layout is set.
        ButterKnife.bind(activity);

        this.initView();
        this.setListener();
        this.initData();
    }

    @Override
    protected void onDestroy() {
        platformActionListener = null;

        super.onDestroy();
    }

    @Override
    public void finish() {
        // RESULT_OK shows the complete toast and calls onComplete with null platform and params
        // and action 0; any other code shows the cancel toast and calls onCancel. Both branches
        // run on every finish, including back and the cancel button.
        if (shareTargetPresenter.getResultCode() == Activity.RESULT_OK) {
            ToastHelper.getInstance().showShort(R.string.share_complete);
            if (platformActionListener != null) {
                // Guarded by the null check because onDestroy may already have cleared the shared
                // listener.
                platformActionListener.onComplete(null, 0, null);
            }
        } else {
            ToastHelper.getInstance().showShort(R.string.share_cancel);
            if (platformActionListener != null) {
                platformActionListener.onCancel(null, 0);
            }
        }

        super.finish();
    }

    private void initView() {
        right_1 = super.getRight1();
        // Initial label; refreshSubmit later replaces it with the count string from the presenter.
        right_1.setText(R.string.complete);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission itself is left to the presenter, which is expected to set the result
                // code that finish reads.
                shareTargetPresenter.doSubmit();
            }
        });
    }

    /**
     * Without the "Bundle" extra nothing is set up: there is no presenter and no fragment.
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }

        shareTargetPresenter = new ShareTargetPresenter(this);

        // A payload that fails to parse is only printed, and the presenter then goes on without a
        // JSON object, the same as when the string is empty.
        try {
            String jsonObjectStr = bundle.getString("JSONObject");
            if (!BaseUtils.isEmptyString(jsonObjectStr)) {
                shareTargetPresenter.setJSONObject(new JSONObject(jsonObjectStr));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter is prepared before the fragment transaction, so the presenter is ready
        // before any fragment callback fires.
        shareTargetPresenter.initAdapter();

        FragmentManager fragmentManager = super.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        userListLabelFragment = UserListLabelFragment.getInstance(fragmentManager);
        // The fragment gets the same launch bundle as its arguments, so it can read the payload
        // and other extras too.
        userListLabelFragment.setArguments(getIntent().getBundleExtra("Bundle"));
        // A fragment already attached to this manager is only shown again; otherwise it is added
        // under the container with the neighborhood fragment's tag.
        if (userListLabelFragment.isAdded()) {
            transaction.show(userListLabelFragment);
        } else {
            transaction.add(FRAGMENT_ROOT, userListLabelFragment, NeighborhoodFragment.TAG);
        }
        // The allowing-state-loss commit does not throw if the activity state has already been
        // saved.
        transaction.commitAllowingStateLoss();

        // This wiring runs only once the fragment reports onCreateViewComplete, so both listener
        // objects are taken from live instances.
        userListLabelFragment.setOnFragmentListener(new OnFragmentListener() {
            @Override
            public void onCreateViewComplete() {
                super.onCreateViewComplete();

                shareTargetPresenter.setOnRequestListener(userListLabelFragment.getOnRequestListener());
                userListLabelFragment.setOnResponseListener(shareTargetPresenter.getOnResponseListener());
                // The fragment is switched into selection mode with the selected state visible.
                userListLabelFragment.setMode(true);
                userListLabelFragment.setShowSelectedState(true);
                // Bundle.getInt returns 0 when "LimitCount" was never put, so launches made
                // through startActivity pass 0.
                userListLabelFragment.setLimitCount(bundle.getInt("LimitCount"));
            }
        });
    }

    @Override
    public void refreshSubmit(boolean enabled, String count) {
        // Called by the presenter as the selection changes, for example to disable submit and show
        // a new count.
        right_1.setEnabled(enabled);
        right_1.setText(count);
    }
}
