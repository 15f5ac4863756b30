/*
 * ButterKnife binding that sets the activity's rvList from R.id.im_group_member_list and clears it
 * again on unbind.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMGroupTransferActivity_ViewBinding implements Unbinder {
  private IMGroupTransferActivity target;

  @UiThread
  public IMGroupTransferActivity_ViewBinding(IMGroupTransferActivity target) {
    // Uses the window's decor view as the root to search for the bound view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupTransferActivity_ViewBinding(IMGroupTransferActivity target, View source) {
    this.target = target;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.im_group_member_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupTransferActivity target = this.target;
    // Because target is set to null on the first unbind, a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rvList = null;
  }
}
