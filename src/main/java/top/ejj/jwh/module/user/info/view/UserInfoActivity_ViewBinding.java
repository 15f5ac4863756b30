/*
 * Looks up the user profile screen's views in a view tree, stores them in the activity's fields,
 * and clears those fields again on unbind. The one-argument constructor searches the activity
 * window's decor view. Both constructors must run on the UI thread.
 */
package top.ejj.jwh.module.user.info.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
    // name goes into that error message. layout_dynamic and layout_chat are fetched as plain views
    // with no type check.
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_building = Utils.findRequiredViewAsType(source, R.id.tv_building, "field 'tv_building'", TextView.class);
    target.layout_dynamic = Utils.findRequiredView(source, R.id.layout_dynamic, "field 'layout_dynamic'");
    target.tv_dynamic_title = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_title, "field 'tv_dynamic_title'", TextView.class);
    target.layout_chat = Utils.findRequiredView(source, R.id.layout_chat, "field 'layout_chat'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_avatar = null;
    target.tv_name = null;
    target.tv_point = null;
    target.tv_age = null;
    target.tv_building = null;
    target.layout_dynamic = null;
    target.tv_dynamic_title = null;
    target.layout_chat = null;
  }
}
