/*
 * ButterKnife binding for the gagged-members list. It looks up R.id.rv_user_list in the given
 * view, by default the window's decor view, and stores it in rvList. unbind clears that field and
 * may run only once.
 */
package top.ejj.jwh.module.im.gag.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMGroupUserGagListActivity_ViewBinding implements Unbinder {
  private IMGroupUserGagListActivity target;

  @UiThread
  public IMGroupUserGagListActivity_ViewBinding(IMGroupUserGagListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupUserGagListActivity_ViewBinding(IMGroupUserGagListActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_user_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupUserGagListActivity target = this.target;
    // A repeated unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
