/*
 * Finds the avatar image, name field, type text and commit button of IMCreateGroupActivity by id
 * in a root view and assigns them to the activity's fields. The root view is the window's decor
 * view unless one is given. findRequiredViewAsType throws if any view is missing or of another
 * type. unbind nulls all four fields.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMCreateGroupActivity_ViewBinding implements Unbinder {
  private IMCreateGroupActivity target;

  @UiThread
  public IMCreateGroupActivity_ViewBinding(IMCreateGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMCreateGroupActivity_ViewBinding(IMCreateGroupActivity target, View source) {
    this.target = target;

    target.imgGroupAvatar = Utils.findRequiredViewAsType(source, R.id.img_group_avatar, "field 'imgGroupAvatar'", ImageView.class);
    target.edtGroupName = Utils.findRequiredViewAsType(source, R.id.edt_group_name, "field 'edtGroupName'", EditText.class);
    target.tvGroupType = Utils.findRequiredViewAsType(source, R.id.tv_group_type, "field 'tvGroupType'", TextView.class);
    target.btnCreateGroupCommit = Utils.findRequiredViewAsType(source, R.id.btn_create_group_commit, "field 'btnCreateGroupCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMCreateGroupActivity target = this.target;
    // The target is cleared on the first unbind, so calling it again throws instead of silently
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgGroupAvatar = null;
    target.edtGroupName = null;
    target.tvGroupType = null;
    target.btnCreateGroupCommit = null;
  }
}
