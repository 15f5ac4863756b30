/*
 * Binds the avatar ImageView of a selected-user row holder from its item view, and clears that
 * reference on unbind. The constructor has to run before unbind, and unbind can run only once.
 */
package top.ejj.jwh.module.user.invite.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class UserSelectedRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserSelectedRecyclerAdapter.ViewHolder target;

  @UiThread
  public UserSelectedRecyclerAdapter$ViewHolder_ViewBinding(UserSelectedRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSelectedRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_avatar = null;
  }
}
