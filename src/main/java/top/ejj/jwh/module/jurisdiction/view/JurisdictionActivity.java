/*
 * Hosts a JurisdictionFragment on its own screen. startActivity launches it from any
 * BaseFrameActivity. onCreate sets the layout, the title and the left title-bar control, then
 * initData puts the fragment into the layout_fragment container.
 */
package top.ejj.jwh.module.jurisdiction.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.base.activity.BaseFrameActivity;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;

/**
 * 我的管辖范围：承载JurisdictionFragment
 */
public class JurisdictionActivity extends BaseActivity {

    /**
     * Container for the fragment. It must exist in activity_jurisdiction, which onCreate sets
     * before initData runs.
     */
    private final static int FRAGMENT_ROOT = R.id.layout_fragment;

    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, JurisdictionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置界面
        super.setContentView(R.layout.activity_jurisdiction);
        super.setTitleText(getString(R.string.title_activity_jurisdiction));
        super.setLeft1Visibility(true);

        initData();
    }

    private void initData() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        JurisdictionFragment fragment = JurisdictionFragment.getInstance(manager);
        // If the instance from getInstance is already attached, it is only shown, so no second
        // copy is added. Otherwise it is added under TAG.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(FRAGMENT_ROOT, fragment, JurisdictionFragment.TAG);
        }
        // commitAllowingStateLoss commits even if the activity's state has already been saved,
        // where a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }
}
