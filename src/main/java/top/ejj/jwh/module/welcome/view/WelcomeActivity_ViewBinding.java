/*
 * Attaches the welcome screen's background image, pager, indicator group and enter layout to the
 * activity's fields, and clears them again on unbind. The one-argument form searches the window's
 * decor view, and both forms must run on the UI thread.
 */
package top.ejj.jwh.module.welcome.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    target.vp_welcome = Utils.findRequiredViewAsType(source, R.id.vp_welcome, "field 'vp_welcome'", ViewPager.class);
    target.rg_index = Utils.findRequiredViewAsType(source, R.id.rg_index, "field 'rg_index'", RadioGroup.class);
    // Fetched without a type check, so any view with this id is accepted.
    target.layout_enter = Utils.findRequiredView(source, R.id.layout_enter, "field 'layout_enter'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_bg = null;
    target.vp_welcome = null;
    target.rg_index = null;
    target.layout_enter = null;
  }
}
