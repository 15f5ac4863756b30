/*
 * Assigns SettingActivity's five layout fields from views found by id in a root view, and nulls
 * them in unbind. The one-argument constructor searches the window's decor view.
 */
package top.ejj.jwh.module.setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing. The fields are plain Views, so no cast is made.
    target.layout_notify = Utils.findRequiredView(source, R.id.layout_notify, "field 'layout_notify'");
    target.layout_about = Utils.findRequiredView(source, R.id.layout_about, "field 'layout_about'");
    target.layout_help = Utils.findRequiredView(source, R.id.layout_help, "field 'layout_help'");
    target.layout_blacklist_management = Utils.findRequiredView(source, R.id.layout_blacklist_management, "field 'layout_blacklist_management'");
    target.layout_logout = Utils.findRequiredView(source, R.id.layout_logout, "field 'layout_logout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // After the first unbind target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_notify = null;
    target.layout_about = null;
    target.layout_help = null;
    target.layout_blacklist_management = null;
    target.layout_logout = null;
  }
}
