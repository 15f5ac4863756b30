/*
 * Ties a member cell's avatar, avatar overlay, name and spacer views to the holder's fields by id,
 * each required and type-checked, and clears them on unbind. A layout missing any of the four ids
 * makes construction throw, and a repeated unbind throws because target is already null.
 */
package top.ejj.jwh.module.im.group.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMGroupJoinUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IMGroupJoinUserAdapter.ViewHolder target;

  @UiThread
  public IMGroupJoinUserAdapter$ViewHolder_ViewBinding(IMGroupJoinUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.item_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    // IMGroupJoinUserAdapter shows this overlay only for a host user, and only when it was built
    // with a nonzero spacing.
    target.imgAvatarShadow = Utils.findRequiredViewAsType(source, R.id.img_avatar_shadow, "field 'imgAvatarShadow'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.item_user_name, "field 'tvUserName'", TextView.class);
    target.spaceMargin = Utils.findRequiredViewAsType(source, R.id.space_margin, "field 'spaceMargin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupJoinUserAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserAvatar = null;
    target.imgAvatarShadow = null;
    target.tvUserName = null;
    target.spaceMargin = null;
  }
}
