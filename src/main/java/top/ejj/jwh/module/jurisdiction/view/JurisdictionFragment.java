/*
 * Hosts the jurisdiction screen: a swipe-to-refresh community list and a tappable neighborhood
 * committee entry. It creates its presenter in initData and binds and styles the views in
 * initView. In loadData it has the presenter build the adapter, then starts the first automatic
 * refresh. Pull-down gestures and taps on the committee entry are forwarded to the presenter. The
 * presenter calls back into the view methods at the bottom to attach the adapter, stop the
 * spinner, enable the entry and set the committee title.
 */
package top.ejj.jwh.module.jurisdiction.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.decoration.DividerItemDecoration;
import com.base.utils.SizeUtils;

import top.ejj.jwh.BaseFragment;
import top.ejj.jwh.R;
import top.ejj.jwh.model.Committee;
import top.ejj.jwh.module.jurisdiction.adapter.CommunityListRecyclerAdapter;
import top.ejj.jwh.module.jurisdiction.presenter.IJurisdictionPresenter;
import top.ejj.jwh.module.jurisdiction.presenter.JurisdictionPresenter;

/**
 * 管辖范围页面
 *
 */

public class JurisdictionFragment extends BaseFragment implements IJurisdictionView {
    /**
     * The fully qualified class name, used as the fragment manager tag for lookups.
     */
    public static final String TAG = JurisdictionFragment.class.getName();

    /**
     * Reuses a fragment already registered under TAG, or else creates a new one. The new instance
     * is not added to the manager here, so whoever adds it must use TAG, or later lookups will not
     * find it.
     */
    public static JurisdictionFragment getInstance(FragmentManager fgManager) {
        JurisdictionFragment fragment = (JurisdictionFragment) fgManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new JurisdictionFragment();
        }
        return fragment;
    }

    @BindView(R.id.srl_content)
    SwipeRefreshLayout srl_content;

    @BindView(R.id.layout_neighborhood_committee)
    View layout_neighborhood_committee;
    @BindView(R.id.tv_title_neighborhood_committee)
    TextView tv_title_neighborhood_committee;

    @BindView(R.id.rv_community)
    RecyclerView rv_community;

    /**
     * Created in initData; every listener and view callback below dereferences it.
     */
    private IJurisdictionPresenter jurisdictionPresenter;


    @Override
    public String getFragmentName() {
        return getString(R.string.title_activity_jurisdiction);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_jurisdiction;
    }

    @Override
    public void initData(Bundle arguments) {
        jurisdictionPresenter = new JurisdictionPresenter(this);
    }

    @Override
    public void initView(View view_root) {
        // Must run before any use of the annotated fields, which stay null until this call assigns
        // them.
        ButterKnife.bind(this, view_root);

        rv_community.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_community.setLayoutManager(layoutManager);
        // Dividers between community rows use the main_line color, with a thickness taken from the
        // line_width dimension scaled by SizeUtils.
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        rv_community.addItemDecoration(itemDecorationLinear);
    }

    @Override
    public void loadData() {
        // The adapter must exist before the refresh, because the presenter's refreshData clears
        // and notifies it.
        jurisdictionPresenter.initAdapter();

        // Goes through this class's override, so the base fragment's auto refresh runs before the
        // presenter's.
        autoRefreshData();
    }

    @Override
    public void setListener() {
        // 设置刷新控件的 刷新监听器
        srl_content.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                jurisdictionPresenter.downRefreshData();
            }
        });

        // 创建点击事件
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A shared listener that dispatches by view id; only the committee entry is
                // registered with it, and any other id is ignored.
                switch (v.getId()) {
                    case R.id.layout_neighborhood_committee:
                        jurisdictionPresenter.doNeighborhoodCommittee();
                        break;
                }
            }
        };
        layout_neighborhood_committee.setOnClickListener(onClickListener);
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        jurisdictionPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(CommunityListRecyclerAdapter communityListAdapter) {
        rv_community.setAdapter(communityListAdapter);
    }

    @Override
    public void refreshFinish() {
        // Called by the presenter after both successful and failed loads.
        srl_content.setRefreshing(false);
    }

    @Override
    public void setViewEnable(boolean isEnable) {
        // A disabled view does not deliver clicks, so taps on the entry before a successful load
        // do nothing.
        layout_neighborhood_committee.setEnabled(isEnable);
    }

    @Override
    public void refreshCommittee(Committee committee) {
        // A null committee leaves the previous title in place instead of clearing it.
        if (committee == null) {
            return;
        }
        // The committee name fills the placeholder in the title format string.
        tv_title_neighborhood_committee.setText(getString(R.string.title_jurisdiction_neighborhood_committee, committee.getName()));
    }
}
