/*
 * Looks up the activity's ViewPager and back Button by id, assigns them to its fields, and nulls
 * them on unbind. Calling unbind a second time throws IllegalStateException.
 */
package top.ejj.jwh.module.im.use.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class WelcomeUseActivity_ViewBinding implements Unbinder {
  private WelcomeUseActivity target;

  @UiThread
  public WelcomeUseActivity_ViewBinding(WelcomeUseActivity target) {
    // Searches the window's decor view, so this constructor works only after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeUseActivity_ViewBinding(WelcomeUseActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the layout lacks the id or the view there has another
    // type.
    target.vpWelcomePager = Utils.findRequiredViewAsType(source, R.id.vp_welcome_pager, "field 'vpWelcomePager'", ViewPager.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeUseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpWelcomePager = null;
    target.btnBack = null;
  }
}
