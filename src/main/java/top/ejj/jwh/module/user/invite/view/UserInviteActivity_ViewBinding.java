/*
 * Connects UserInviteActivity's annotated view fields to views in its layout and clears them
 * again. Construction looks up each id under a root view and casts it to the field's type. unbind
 * drops the activity reference and nulls those fields, and it may be called only once.
 */
package top.ejj.jwh.module.user.invite.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;

import top.ejj.jwh.R;

public class UserInviteActivity_ViewBinding implements Unbinder {
  private UserInviteActivity target;

  @UiThread
  public UserInviteActivity_ViewBinding(UserInviteActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole content of the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInviteActivity_ViewBinding(UserInviteActivity target, View source) {
    this.target = target;

    // The lookup is "required": a missing id or wrong type makes it fail, and the quoted field
    // name is used to identify the field in that failure.
    target.rv_selected = Utils.findRequiredViewAsType(source, R.id.rv_selected, "field 'rv_selected'", RecyclerView.class);
    target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", CleanEditText.class);
    target.rv_parent = Utils.findRequiredViewAsType(source, R.id.rv_parent, "field 'rv_parent'", RecyclerView.class);
    target.rv_child = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rv_child'", RecyclerView.class);
    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInviteActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_selected = null;
    target.edt_input = null;
    target.rv_parent = null;
    target.rv_child = null;
    target.rv_search = null;
  }
}
