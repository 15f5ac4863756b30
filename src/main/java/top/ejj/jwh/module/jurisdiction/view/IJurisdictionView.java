/*
 * Screen operations the jurisdiction presenter drives: attaching the adapter, ending the refresh
 * indicator, enabling the committee entry, showing the committee.
 */
package top.ejj.jwh.module.jurisdiction.view;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.model.Committee;
import top.ejj.jwh.module.jurisdiction.adapter.CommunityListRecyclerAdapter;

/**
 * 管辖范围View接口
 *
 */

public interface IJurisdictionView extends IBaseView{
    void setAdapter(CommunityListRecyclerAdapter communityListAdapter);

    void refreshFinish();

    void setViewEnable(boolean isEnable);

    void refreshCommittee(Committee committee);
}
