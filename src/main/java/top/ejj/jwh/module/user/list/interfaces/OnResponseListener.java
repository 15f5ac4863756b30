/*
 * No-op callbacks for a refresh request, a keyword search and the chosen users.
 */
package top.ejj.jwh.module.user.list.interfaces;

import com.base.model.User;

import java.util.List;

public abstract class OnResponseListener {

    public void onRefreshData() {
    }

    public void onSearchData(String keyword) {
    }

    public void onUserSelected(List<User> userList) {
    }

}
