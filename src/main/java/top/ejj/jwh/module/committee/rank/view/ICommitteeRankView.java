package top.ejj.jwh.module.committee.rank.view;

import android.widget.LinearLayout;

import top.ejj.jwh.IBaseView;

/**
 * View contract for the committee rank screen: follow text, trend chart, user counts and rank.
 */
public interface ICommitteeRankView extends IBaseView {
    void setViewEnable(boolean enable);
    void refreshFinish();
    void refreshFollow(String bigText, String smallText);
    void refreshTrend(int[] dataArray, String[] tagArray);
    void refreshUserCount(String userCount, String newUserCount, String activeUserCount);
    void refreshCommitteeTitle(String committeeTitle);
    /**
     * Takes a resource id, not a state flag.
     */
    void refreshTimeArrow(int tublClosedBackgroundId);

    LinearLayout getStatisticsRoot();

    void refreshRank(String committeeRank, CharSequence timeText);

    void refreshViewClickable(boolean isShowTrendView);
}
