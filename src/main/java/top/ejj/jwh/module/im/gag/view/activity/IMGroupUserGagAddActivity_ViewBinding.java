/*
 * ButterKnife binding for the add screen. It looks up R.id.content in the given view, by default
 * the window's decor view, and stores it in flContent. unbind clears that field, and it may be
 * called only once.
 */
package top.ejj.jwh.module.im.gag.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMGroupUserGagAddActivity_ViewBinding implements Unbinder {
  private IMGroupUserGagAddActivity target;

  @UiThread
  public IMGroupUserGagAddActivity_ViewBinding(IMGroupUserGagAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupUserGagAddActivity_ViewBinding(IMGroupUserGagAddActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if the view is not a FrameLayout.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupUserGagAddActivity target = this.target;
    // A second unbind call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
  }
}
