/*
 * Loads one committee's ranking dashboard in a single request and spreads the response over the
 * view: title, three user counts, country rank, a follow count for a chosen period, a trend series
 * and a row of statistics panels. setCommittee must come before initAdapter, which hooks the
 * title-bar right button to the committee's web page only when a committee was given; getData also
 * sends that committee with the request. Each successful response replaces the committee and all
 * three option lists. The follow list also backs a period picker whose choice updates the follow
 * count locally without a new request.
 */
package top.ejj.jwh.module.committee.rank.presenter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnPickerActionListener;
import com.base.utils.BaseUtils;
import com.base.utils.PickerHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.model.Committee;
import top.ejj.jwh.module.committee.rank.model.Option;
import top.ejj.jwh.module.committee.rank.view.CommitteeRankListActivity;
import top.ejj.jwh.module.committee.rank.view.CommitteeUserCountActivity;
import top.ejj.jwh.module.committee.rank.view.ICommitteeRankView;
import top.ejj.jwh.module.user.list.view.UserLatestActivity;
import top.ejj.jwh.module.user.list.view.UserListActivity;
import top.ejj.jwh.utils.net.NetHelper;

public class CommitteeRankPresenter implements ICommitteeRankPresenter
{
    private ICommitteeRankView committeeRankView;

    /**
     * Set by setCommittee, then replaced by the committee parsed from each response.
     */
    private Committee committee;

    /**
     * Periods for the follow count; one entry is kept selected and shown, and doTime's picker
     * changes it.
     */
    private List<Option> followList;
    /**
     * Trend points, each giving a count and a label.
     */
    private List<Option> trendList;
    /**
     * One entry per statistics panel, bound in list order.
     */
    private List<Option> statisticsList;

    public CommitteeRankPresenter(ICommitteeRankView committeeRankView)
    {
        this.committeeRankView = committeeRankView;
    }

    @Override
    public void setCommittee(Committee committee)
    {
        this.committee = committee;
    }

    @Override
    public void initAdapter()
    {
        // Without a committee the right button gets no listener.
        if (committee != null)
        {
            final BaseActivity activity = committeeRankView.getBaseActivity();
            activity.getRight1().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The field is read at click time, so after a load this uses the committee
                    // parsed from the response.
                    activity.doViewWeb(committee.getUrl(), committee.getName());
                }
            });
        }
        // Input stays off until refreshData enables it on a successful load.
        committeeRankView.setViewEnable(false);
    }

    @Override
    public void autoRefreshData()
    {
        committeeRankView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData()
    {
        // There is no paging state, so a pull-down refresh is just a new request.
        getData();
    }

    private void getData()
    {
        NetHelper.getInstance().getCommitteeRank(committeeRankView.getBaseActivity(),
                committee, new NetRequestCallBack()
                {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
                    {
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
                    {
                        // A failed load only ends the refresh indicator; earlier data and the
                        // enable state are left as they were.
                        committeeRankView.refreshFinish();
                    }
                }, new NetRequestFailCallBack()
                {
                    @Override
                    public void onReload()
                    {
                        // Reload goes through autoRefreshData so the progress view is shown again.
                        autoRefreshData();
                    }
                });
    }

    private void refreshData(JSONObject dataObj)
    {
        LogUtil.i("refreshData");
        BaseActivity activity = committeeRankView.getBaseActivity();
        committeeRankView.setViewEnable(true);

        // A missing key reads as false, which selects the non-owner rank title and passes false to
        // refreshViewClickable.
        boolean isOwner = dataObj.optBoolean("isOwner");

        // A missing key gives a null committee, which leaves the title below null.
        committee = JSON.parseObject(dataObj.optString("committee"), Committee.class);
        String userCountAll = dataObj.optString("totalIdentifiedUsers");
        String userCountNew = dataObj.optString("monthIdentifiedUsers");
        String userCountParty = dataObj.optString("partyIdentifiedUsers");

        followList = JSON.parseArray(dataObj.optString("userFollows"), Option.class);
        trendList = JSON.parseArray(dataObj.optString("indexPvs"), Option.class);
        statisticsList = JSON.parseArray(dataObj.optString("stats"), Option.class);

        committeeRankView.refreshViewClickable(isOwner);

        String title = null;
        if (committee != null)
            title = activity.getString(R.string.title_committee_rank, committee.getName());
        committeeRankView.refreshCommitteeTitle(title);
        committeeRankView.refreshUserCount(userCountAll, userCountNew, userCountParty);
        String rankTitle = activity.getString(isOwner ?
                R.string.title_committee_rank_rank : R.string.title_committee_rank_rank_other);
        SpannableString rankContent =
                new SpannableString(activity.getString(R.string.content_committee_rank_rank,
                        dataObj.optString("countryRank")));
        // Enlarges every character but the first and last: for a five-character text the span
        // covers indexes 1 to 3. Relies on the formatted text having at least two characters.
        rankContent.setSpan(new RelativeSizeSpan(1.5f), 1, rankContent.length() - 1, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        committeeRankView.refreshRank(rankTitle, rankContent);

        // Each response brings a fresh followList; if getSelectedOption finds no selection in it,
        // the first entry is selected so refreshFollow has something to show.
        if (PickerHelper.getInstance().getSelectedOption(followList) == null)
            PickerHelper.getInstance().setSelected(followList, 0);
        // These three refreshes read the lists assigned above, so they must run after the parsing.
        refreshFollow();
        refreshTrend();
        refreshStatistics();

        committeeRankView.refreshFinish();
    }

    private void refreshFollow()
    {
        Option follow = (Option) PickerHelper.getInstance().getSelectedOption(followList);
        // With no selected period both texts stay null.
        String followContent = null;
        String time = null;
        if (follow != null)
        {
            followContent = String.valueOf(follow.getCount());
            time = follow.getName();
        }
        committeeRankView.refreshFollow(followContent, time);
    }

    private void refreshTrend()
    {
        int size = BaseUtils.getListSize(trendList);
        // An empty or missing trend list leaves the view's current trend untouched.
        if (size <= 0)
            return;
        // Two parallel arrays indexed alike: scoreArr[i] is the count and timeArr[i] the label of
        // the i-th point.
        int[] scoreArr = new int[size];
        String[] timeArr = new String[size];
        for (int i = 0; i < size; i++)
        {
            Option trend = trendList.get(i);
            scoreArr[i] = trend.getCount();
            timeArr[i] = trend.getName();
        }
        committeeRankView.refreshTrend(scoreArr, timeArr);
    }

    private void refreshStatistics()
    {
        if (BaseUtils.isEmptyList(statisticsList))
            return;
        LinearLayout layout_statistics = committeeRankView.getStatisticsRoot();
        // Child 0 of the root is not a panel, so panel i lives at child i + 1; a count of one or
        // less means no panels exist yet, so one panel is appended per entry.
        if (layout_statistics.getChildCount() <= 1)
        {
            for (Option statistics : statisticsList)
                layout_statistics.addView(getStatisticsView(statistics));
        }
        else
        {
            for (int i = 0; i < statisticsList.size(); i++)
            {
                Option statistics = statisticsList.get(i);
                // On later loads existing panels are rebound in place, and a panel is appended
                // only where the list is longer than the row.
                View view = layout_statistics.getChildAt(i + 1);
                if (view != null)
                    setStatisticsView(statistics, view);
                else
                    layout_statistics.addView(getStatisticsView(statistics));
            }
        }
    }

    private View getStatisticsView(Option statistics)
    {
        View view = View.inflate(committeeRankView.getBaseActivity(), R.layout
                .item_committee_rank_statistics, null);
        setStatisticsView(statistics, view);
        // Width 0 with weight 1 gives each panel an equal share of the root's space.
        view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams
                .WRAP_CONTENT, 1f));
        return view;
    }

    private void setStatisticsView(Option statistics, View view)
    {
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        TextView tv_count_dynamic = (TextView) view.findViewById(R.id.tv_count_dynamic);
        TextView tv_count_rating = (TextView) view.findViewById(R.id.tv_count_rating);
        TextView tv_count_like = (TextView) view.findViewById(R.id.tv_count_like);
        TextView tv_count_share = (TextView) view.findViewById(R.id.tv_count_share);
        TextView tv_count_sum = (TextView) view.findViewById(R.id.tv_count_sum);

        // When the entry has no data, the label is still shown but each count shows "- -".
        boolean hasData = statistics.isHasData();
        tv_time.setText(statistics.getName());
        tv_count_dynamic.setText(hasData ? String.valueOf(statistics.getCountFeeds()) : "- -");
        tv_count_rating.setText(hasData ? String.valueOf(statistics.getCountReplies()) : "- -");
        tv_count_like.setText(hasData ? String.valueOf(statistics.getCountLikes()) : "- -");
        tv_count_share.setText(hasData ? String.valueOf(statistics.getCountShares()) : "- -");
        tv_count_sum.setText(hasData ? String.valueOf(statistics.getSum()) : "- -");
    }

    /**
     * Each of these actions only starts another screen from the current activity, without using
     * the loaded data.
     */
    @Override
    public void doUserCountAll()
    {
        CommitteeUserCountActivity.startActivity(committeeRankView.getBaseActivity());
    }

    @Override
    public void doUserCountNew()
    {
        UserLatestActivity.startActivity(committeeRankView.getBaseActivity());
    }

    @Override
    public void doUserCountParty()
    {
        UserListActivity.startActivity(committeeRankView.getBaseActivity(), "Party");
    }

    @Override
    public void doRank()
    {
        CommitteeRankListActivity.startActivity(committeeRankView.getBaseActivity());
    }

    @Override
    public void doTime()
    {
        BaseActivity activity = committeeRankView.getBaseActivity();
        String title = activity.getString(R.string.title_committee_rank_time_select);
        String errorTips = activity.getString(R.string.tips_committee_rank_time_select_error);
        // The picker lists followList; the arrow points up while it is open and down after it
        // closes.
        PickerHelper.getInstance().showPickerOption(activity, title, errorTips,
                followList, new OnPickerActionListener()
                {
                    @Override
                    public void onShow()
                    {
                        super.onShow();
                        committeeRankView.refreshTimeArrow(R.mipmap.icon_arrow_triangle_gray_up);
                    }

                    @Override
                    public void onDismiss()
                    {
                        super.onDismiss();
                        committeeRankView.refreshTimeArrow(R.mipmap.icon_arrow_triangle_gray_down);
                    }

                    @Override
                    public void onPickerSelected(int currentIndex)
                    {
                        super.onPickerSelected(currentIndex);
                        // Changing the period only re-reads the selected entry, because the counts
                        // for every period came with the last response, so no request is made.
                        PickerHelper.getInstance().setSelected(followList, currentIndex);
                        refreshFollow();
                    }
                });
    }
}
