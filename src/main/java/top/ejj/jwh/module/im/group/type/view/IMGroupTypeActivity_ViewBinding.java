/*
 * Assigns the activity's layout_type_root field from its view and clears it again on unbind. The
 * one-argument constructor searches the window's decor view.
 */
package top.ejj.jwh.module.im.group.type.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMGroupTypeActivity_ViewBinding implements Unbinder {
  private IMGroupTypeActivity target;

  @UiThread
  public IMGroupTypeActivity_ViewBinding(IMGroupTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupTypeActivity_ViewBinding(IMGroupTypeActivity target, View source) {
    this.target = target;

    // ButterKnife throws if the id is not found or the view is not a LinearLayout.
    target.layout_type_root = Utils.findRequiredViewAsType(source, R.id.layout_type_root, "field 'layout_type_root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupTypeActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_type_root = null;
  }
}
