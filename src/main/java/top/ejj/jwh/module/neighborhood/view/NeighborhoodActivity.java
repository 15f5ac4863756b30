/*
 * Hosts the nearby-community screen inside a single NeighborhoodFragment. The static launcher
 * turns a Community into a JSON string, stores it in a Bundle under
 * NeighborhoodFragment.NEIGHBORHOOD and puts that Bundle in the intent extra "Bundle". onCreate
 * sets the layout and binds the views, then initData passes the same Bundle to the fragment as its
 * arguments and places the fragment in the layout_fragment container.
 */
package top.ejj.jwh.module.neighborhood.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.model.Community;

/**
 * 附近小区
 */

public class NeighborhoodActivity extends BaseActivity {

    private static final int FRAGMENT_ROOT = R.id.layout_fragment;

    /**
     * The community travels as a JSON string, so the fragment must parse it back using the same
     * NEIGHBORHOOD key, and the extra name "Bundle" must match the one read in initData.
     */
    public static void startActivity(BaseActivity activity, Community community) {
        Intent intent = new Intent(activity, NeighborhoodActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(NeighborhoodFragment.NEIGHBORHOOD, JSON.toJSONString(community));
        intent.putExtra("Bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_neighborhood);
        super.setLeft1Visibility(true);
        // Binding must come after setContentView, because the views only exist once the layout is
        // inflated.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {

    }

    private void setListener() {

    }

    private void initData() {
        //初始化Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // getInstance reuses a fragment that is already registered under TAG in this manager, so
        // the isAdded branch shows that fragment instead of adding a second copy.
        NeighborhoodFragment fragment = NeighborhoodFragment.getInstance(fragmentManager);
        fragment.setArguments(getIntent().getBundleExtra("Bundle"));
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(FRAGMENT_ROOT, fragment, NeighborhoodFragment.TAG);
        }
        // commitAllowingStateLoss lets the commit go ahead even if the activity state has already
        // been saved, at the cost that the transaction may not survive a restore.
        transaction.commitAllowingStateLoss();
    }
}
