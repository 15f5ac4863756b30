/*
 * Lists the actions the contact screen asks of its presenter, from adapter setup and refresh to
 * sharing and navigation.
 */
package top.ejj.jwh.module.contact.presenter;

import org.json.JSONObject;

public interface IContactPresenter {

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void doShareMobile();

    void doShareWechat();

    void doShareQQ();

    void doNeighborJoined();

    void doChatGroup();

    void doColleague();

    void refreshState(JSONObject jsonObject);
}
