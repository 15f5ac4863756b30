/*
 * Connects a row holder of IMGroupMemberListAdapter to the state icon, avatar, shadow, name and
 * two tag views of its layout, and later releases them. The constructor resolves each view by id
 * from source into the holder's fields; unbind clears target before nulling the fields, so it can
 * run only once.
 */
package top.ejj.jwh.module.im.group.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.RatioImageView;

import top.ejj.jwh.R;

public class IMGroupMemberListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IMGroupMemberListAdapter.ViewHolder target;

  @UiThread
  public IMGroupMemberListAdapter$ViewHolder_ViewBinding(IMGroupMemberListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class, and the
    // quoted string names the field in that error.
    target.imgState = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'imgState'", RatioImageView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTagManager = Utils.findRequiredViewAsType(source, R.id.tv_tag_manager, "field 'tvTagManager'", TextView.class);
    target.tvTagMe = Utils.findRequiredViewAsType(source, R.id.tv_tag_me, "field 'tvTagMe'", TextView.class);
    target.imgAvatarShadow = Utils.findRequiredViewAsType(source, R.id.img_avatar_shadow, "field 'imgAvatarShadow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupMemberListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgState = null;
    target.imgAvatar = null;
    target.tvName = null;
    target.tvTagManager = null;
    target.tvTagMe = null;
    target.imgAvatarShadow = null;
  }
}
