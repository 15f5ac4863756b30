/*
 * Callbacks the committee user-count presenter uses to install its list adapter, stop the refresh
 * spinner and show the title and count.
 */
package top.ejj.jwh.module.committee.rank.view;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.module.committee.rank.adapter.CommitteeUserCountCommunityRecyclerAdapter;

public interface ICommitteeUserCountView extends IBaseView {
    void setAdapter(CommitteeUserCountCommunityRecyclerAdapter adapter);
    void refreshFinish();
    void refreshCommittee(String committeeTitle, String committeeUserCount);
}
