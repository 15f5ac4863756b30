/*
 * Finds the RecyclerView for IMChooseGroupTypeActivity by id in a root view and stores it in the
 * activity's rvList field. The root view is the window's decor view unless one is given. unbind
 * clears the field. findRequiredViewAsType throws if the view is missing or of another type.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMChooseGroupTypeActivity_ViewBinding implements Unbinder {
  private IMChooseGroupTypeActivity target;

  @UiThread
  public IMChooseGroupTypeActivity_ViewBinding(IMChooseGroupTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMChooseGroupTypeActivity_ViewBinding(IMChooseGroupTypeActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list_group_type, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMChooseGroupTypeActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
