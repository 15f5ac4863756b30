/*
 * Callback that reports the user behind a tapped mate item.
 */
package top.ejj.jwh.module.im.invite.mate.interfaces;

import com.base.model.User;

public interface OnMateClickListener {

    void onClick(User user);
}
