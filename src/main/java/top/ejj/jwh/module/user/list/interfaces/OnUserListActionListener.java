/*
 * Callback for one user being picked; does nothing by default.
 */
package top.ejj.jwh.module.user.list.interfaces;

import com.base.model.User;

public abstract class OnUserListActionListener {

    public void onUserSelected(User user) {
    }
}
