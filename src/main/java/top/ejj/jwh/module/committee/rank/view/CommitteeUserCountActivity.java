/*
 * Shows a screen with a committee title, a user count and a pull-to-refresh vertical list of
 * communities, while a presenter does the loading. onCreate sets the layout and title, binds the
 * views, then configures the list, registers the refresh listener and finally builds the
 * presenter, which is asked to set up its adapter and start the first refresh. The presenter
 * reaches back into this screen through setAdapter, refreshCommittee and refreshFinish.
 */
package top.ejj.jwh.module.committee.rank.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.committee.rank.adapter.CommitteeUserCountCommunityRecyclerAdapter;
import top.ejj.jwh.module.committee.rank.presenter.CommitteeUserCountPresenter;
import top.ejj.jwh.module.committee.rank.presenter.ICommitteeUserCountPresenter;

public class CommitteeUserCountActivity extends BaseActivity implements ICommitteeUserCountView {
    @BindView(R.id.rv_community)
    RecyclerView rv_community;
    @BindView(R.id.srl_content)
    SwipeRefreshLayout srl_content;
    @BindView(R.id.tv_user_count)
    TextView tv_user_count;
    @BindView(R.id.tv_committee)
    TextView tv_committee;
    private ICommitteeUserCountPresenter committeeUserCountPresenter;

    /**
     * Opens this screen with no extras, so nothing about what to show is passed in by the caller.
     */
    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, CommitteeUserCountActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_committee_user_count);
        super.setTitleText(getString(R.string.title_activity_committee_user_count));
        super.setLeft1Visibility(true);

        // Views must be bound before initView and setListener touch the fields, or those fields
        // would still be null.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        rv_community.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_community.setLayoutManager(layoutManager);
    }

    private void setListener() {
        // The listener reads the presenter field only when a swipe happens, so it can be
        // registered before initData creates the presenter.
        srl_content.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                committeeUserCountPresenter.downRefreshData();
            }
        });
    }

    private void initData() {
        // The presenter receives this activity as its view, and initAdapter is called before
        // autoRefreshData starts the first load.
        committeeUserCountPresenter = new CommitteeUserCountPresenter(this);
        committeeUserCountPresenter.initAdapter();
        committeeUserCountPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(CommitteeUserCountCommunityRecyclerAdapter adapter) {
        rv_community.setAdapter(adapter);
    }

    @Override
    public void refreshFinish() {
        // Hides the pull-to-refresh spinner that a swipe turned on.
        srl_content.setRefreshing(false);
    }

    @Override
    public void refreshCommittee(String committeeTitle, String committeeUserCount) {
        tv_committee.setText(committeeTitle);
        tv_user_count.setText(committeeUserCount);
    }
}
