/*
 * Contract for an invite presenter that takes the selected users, a limit, a JSON object and a
 * group id through setters, plus four methods that take no arguments and return nothing:
 * doColleague, doGroup, initAdapter and autoRefreshData.
 */
package top.ejj.jwh.module.im.conversation.presenter;

import com.base.model.User;

import java.util.List;

import org.json.JSONObject;

public interface IMInvitePresenter {

    void setSelected(List<User> data);

    void setLimit(int limit);

    void setJSONObject(JSONObject jsonObject);

    void setIMGroupId(String IMGroupId);

    void doColleague();

    void doGroup();

    void initAdapter();

    void autoRefreshData();
}
