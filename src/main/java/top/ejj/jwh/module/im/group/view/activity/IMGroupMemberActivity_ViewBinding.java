/*
 * Binds the member page's flContent field to the FrameLayout with id content, the frame the
 * fragment is added into, and nulls the field on unbind.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMGroupMemberActivity_ViewBinding implements Unbinder {
  private IMGroupMemberActivity target;

  @UiThread
  public IMGroupMemberActivity_ViewBinding(IMGroupMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupMemberActivity_ViewBinding(IMGroupMemberActivity target, View source) {
    this.target = target;

    // Fails at once if the layout lacks a FrameLayout with that id.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupMemberActivity target = this.target;
    // target is nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
  }
}
