/*
 * Declares the callbacks a committee rank screen offers its presenter: enabling views, ending a
 * refresh, and filling follow, trend, user-count, title, time-arrow and rank content.
 */
package top.ejj.jwh.module.committee.rank.view;

import android.widget.LinearLayout;

import top.ejj.jwh.IBaseView;

public interface ICommitteeRankView extends IBaseView {
    void setViewEnable(boolean enable);
    void refreshFinish();
    void refreshFollow(String bigText, String smallText);
    void refreshTrend(int[] dataArray, String[] tagArray);
    void refreshUserCount(String userCountAll, String userCountNew, String userCountParty);
    void refreshCommitteeTitle(String committeeTitle);
    void refreshTimeArrow(int arrowRes);

    LinearLayout getStatisticsRoot();

    void refreshRank(String rankTitle, CharSequence rankContent);

    void refreshViewClickable(boolean isClickable);
}
