/*
 * Displays a committee's ranking: a title, three user counts, a rank block, a follow and time row
 * with an arrow, a trend line chart and a statistics container. The fragment keeps no data itself.
 * initData creates a CommitteeRankPresenter with this fragment as its view, passes it the
 * Committee parsed from the arguments, and from then on the presenter fills the screen through the
 * ICommitteeRankView refresh methods. Swipe-to-refresh and clicks are only forwarded to presenter
 * methods. loadData, the listeners and autoRefreshData all use the presenter, so initData must run
 * before them. The binding in initView must come before anything touches the bound views.
 */
package top.ejj.jwh.module.committee.rank.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;

import top.ejj.jwh.BaseFragment;
import top.ejj.jwh.R;
import top.ejj.jwh.model.Committee;
import top.ejj.jwh.module.committee.rank.presenter.CommitteeRankPresenter;
import top.ejj.jwh.module.committee.rank.presenter.ICommitteeRankPresenter;
import top.ejj.jwh.view.LineChartView;

/**
 * 委员排名
 */
public class CommitteeRankFragment extends BaseFragment implements ICommitteeRankView {

    /**
     * The class name is used as the tag. getInstance looks it up and CommitteeRankActivity adds
     * the fragment with it, which keeps one instance per fragment manager.
     */
    public static final String TAG = CommitteeRankFragment.class.getName();

    /**
     * Created in initData and null until then.
     */
    private ICommitteeRankPresenter committeeRankPresenter;
    @BindView(R.id.srl_content) SwipeRefreshLayout srl_content;
    @BindView(R.id.tv_title) TextView tv_title;

    @BindView(R.id.layout_user_count_all) View layout_user_count_all;
    @BindView(R.id.tv_user_count_all) TextView tv_user_count_all;
    @BindView(R.id.layout_user_count_new) View layout_user_count_new;
    @BindView(R.id.tv_user_count_new) TextView tv_user_count_new;
    @BindView(R.id.layout_user_count_party) View layout_user_count_party;
    @BindView(R.id.tv_user_count_party) TextView tv_user_count_party;

    @BindView(R.id.layout_rank) View layout_rank;
    @BindView(R.id.tv_rank_title) TextView tv_rank_title;
    @BindView(R.id.tv_rank_content) TextView tv_rank_content;
    @BindView(R.id.layout_rank_arrow) View layout_rank_arrow;

    @BindView(R.id.tv_follow) TextView tv_follow;
    @BindView(R.id.layout_time) View layout_time;
    @BindView(R.id.tv_time) TextView tv_time;
    @BindView(R.id.img_time_arrow) ImageView img_time_arrow;
    @BindView(R.id.lcv_trend) LineChartView lcv_trend;
    @BindView(R.id.layout_statistics) LinearLayout layout_statistics;

    /**
     * Reuses the fragment the manager already holds under TAG. Otherwise it returns a fresh,
     * unattached instance that the caller has to add.
     */
    public static CommitteeRankFragment getInstance(FragmentManager fragmentManager) {
        CommitteeRankFragment committeeRankFragment = (CommitteeRankFragment) fragmentManager.findFragmentByTag(CommitteeRankFragment.TAG);
        if (committeeRankFragment == null) {
            committeeRankFragment = new CommitteeRankFragment();
        }
        return committeeRankFragment;
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.title_navigation_committee_rank);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_committee_rank;
    }

    @Override
    public void initData(Bundle arguments) {
        // The presenter is created even when there are no arguments, so the later calls always
        // have a presenter; only the committee is left unset.
        committeeRankPresenter = new CommitteeRankPresenter(this);
        if (arguments != null) {
            // Reads the JSON string that CommitteeRankActivity.startActivity stored under
            // "Committee" and turns it back into a Committee.
            Committee committee = JSON.parseObject(arguments.getString("Committee"), Committee.class);
            committeeRankPresenter.setCommittee(committee);
        }
    }

    @Override
    public void initView(View viewRoot) {
        ButterKnife.bind(this, viewRoot);
    }

    @Override
    public void loadData() {
        committeeRankPresenter.initAdapter();
        // Setting the spinner from code does not trigger the refresh listener, so the load is
        // started separately on the next line. refreshFinish turns the spinner off.
        srl_content.setRefreshing(true);
        committeeRankPresenter.autoRefreshData();
    }

    @Override
    public void setListener() {
        // 刷新
        srl_content.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down by the user calls downRefreshData, which is a separate entry point
                // from autoRefreshData used for loads started by code.
                committeeRankPresenter.downRefreshData();
            }
        });

        // 点击
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.layout_user_count_all: {
                        committeeRankPresenter.doUserCountAll();
                    }
                    break;
                    case R.id.layout_user_count_new: {
                        committeeRankPresenter.doUserCountNew();
                    }
                    break;
                    case R.id.layout_user_count_party: {
                        committeeRankPresenter.doUserCountParty();
                    }
                    break;
                    case R.id.layout_rank: {
                        committeeRankPresenter.doRank();
                    }
                    break;
                    case R.id.layout_time: {
                        committeeRankPresenter.doTime();
                    }
                    break;
                }
            }
        };
        layout_user_count_all.setOnClickListener(onClickListener);
        layout_user_count_new.setOnClickListener(onClickListener);
        layout_user_count_party.setOnClickListener(onClickListener);
        layout_rank.setOnClickListener(onClickListener);
        layout_time.setOnClickListener(onClickListener);
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        // Clears the committee that came from the arguments before reloading, so this refresh does
        // not reuse it.
        committeeRankPresenter.setCommittee(null);
        srl_content.setRefreshing(true);
        committeeRankPresenter.autoRefreshData();
    }

    @Override
    public void refreshFinish() {
        srl_content.setRefreshing(false);
    }

    @Override
    public void setViewEnable(boolean isEnable) {
        // Turns enabled on or off for all five click targets, including layout_rank.
        layout_user_count_all.setEnabled(isEnable);
        layout_user_count_new.setEnabled(isEnable);
        layout_user_count_party.setEnabled(isEnable);
        layout_rank.setEnabled(isEnable);
        layout_time.setEnabled(isEnable);
    }

    @Override
    public void refreshViewClickable(boolean isClickable) {
        layout_user_count_all.setClickable(isClickable);
        layout_user_count_new.setClickable(isClickable);
        layout_user_count_party.setClickable(isClickable);
        layout_time.setClickable(isClickable);
        img_time_arrow.setVisibility(isClickable? View.VISIBLE: View.INVISIBLE);
    }

    @Override
    public void refreshCommitteeTitle(String title) {
        tv_title.setText(title);
    }

    @Override
    public void refreshUserCount(String userCountAll, String userCountNew, String userCountParty) {
        tv_user_count_all.setText(userCountAll);
        tv_user_count_new.setText(userCountNew);
        tv_user_count_party.setText(userCountParty);
    }

    @Override
    public void refreshRank(String rankTitle, CharSequence rankContent) {
        tv_rank_title.setText(rankTitle);
        tv_rank_content.setText(rankContent);
    }

    @Override
    public void refreshFollow(String followContent, String timeContent) {
        tv_follow.setText(followContent);
        tv_time.setText(timeContent);
    }

    @Override
    public void refreshTimeArrow(int arrowRes) {
        img_time_arrow.setImageResource(arrowRes);
    }

    @Override
    public void refreshTrend(int[] trends, String[] times) {
        // trends and times are passed to the chart together as parallel arrays.
        lcv_trend.setData(trends, times);
    }

    @Override
    public LinearLayout getStatisticsRoot() {
        return layout_statistics;
    }
}
