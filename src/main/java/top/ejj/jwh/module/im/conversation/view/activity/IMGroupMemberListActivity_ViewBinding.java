/*
 * Binds the member-list screen's views. The constructors find the required RecyclerView by its id
 * in the given view, or in the window's decor view by default, and store it in the activity's
 * rvList field; unbind clears that field and throws if called a second time.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMGroupMemberListActivity_ViewBinding implements Unbinder {
  private IMGroupMemberListActivity target;

  @UiThread
  public IMGroupMemberListActivity_ViewBinding(IMGroupMemberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupMemberListActivity_ViewBinding(IMGroupMemberListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.im_group_member_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupMemberListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
