/*
 * ButterKnife binding for SystemMessageListActivity. The constructor finds R.id.lrv_list in the
 * given root, or in the window's decor view by default, and fails if the view is missing or is not
 * an LRecyclerView. unbind clears the field and may run only once.
 */
package top.ejj.jwh.module.im.systemMessage.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

public class SystemMessageListActivity_ViewBinding implements Unbinder {
  private SystemMessageListActivity target;

  @UiThread
  public SystemMessageListActivity_ViewBinding(SystemMessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageListActivity_ViewBinding(SystemMessageListActivity target, View source) {
    this.target = target;

    target.lrvList = Utils.findRequiredViewAsType(source, R.id.lrv_list, "field 'lrvList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrvList = null;
  }
}
