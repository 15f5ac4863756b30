/*
 * Finds the required LRecyclerView with id rv_group_member_list, either in the activity's window
 * or in a given root view, and stores it in rvGroupMemberList. unbind clears that field and the
 * held activity. A second call to unbind throws IllegalStateException.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

public class GroupMemberListActivity_ViewBinding implements Unbinder {
  private GroupMemberListActivity target;

  @UiThread
  public GroupMemberListActivity_ViewBinding(GroupMemberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberListActivity_ViewBinding(GroupMemberListActivity target, View source) {
    this.target = target;

    target.rvGroupMemberList = Utils.findRequiredViewAsType(source, R.id.rv_group_member_list, "field 'rvGroupMemberList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvGroupMemberList = null;
  }
}
