/*
 * Finds the required RecyclerView with id rv_list_group_type, either in the activity's window or
 * in a given root view, and stores it in rvList. unbind clears that field and the held activity. A
 * repeated unbind throws IllegalStateException.
 */
package top.ejj.jwh.module.im.group.view.activity;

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
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvList = null;
  }
}
