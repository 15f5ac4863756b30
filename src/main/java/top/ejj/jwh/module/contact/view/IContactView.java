/*
 * Lists the UI updates the contact presenter can ask of its screen, beyond those of IBaseView.
 */
package top.ejj.jwh.module.contact.view;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.module.jurisdiction.adapter.CommunityListRecyclerAdapter;

public interface IContactView extends IBaseView {

    void setAdapter(CommunityListRecyclerAdapter adapter);

    void refreshFinish();

    void setViewEnable(boolean isEnable);

    void refreshNeighborJoinedState(int count);
}
