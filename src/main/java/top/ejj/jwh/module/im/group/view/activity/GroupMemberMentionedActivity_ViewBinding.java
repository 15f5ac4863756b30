/*
 * Finds the required FrameLayout with id content, either in the activity's window or in a given
 * root view, and stores it in flContent. unbind clears that field and the held activity. Calling
 * unbind twice throws IllegalStateException.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class GroupMemberMentionedActivity_ViewBinding implements Unbinder {
  private GroupMemberMentionedActivity target;

  @UiThread
  public GroupMemberMentionedActivity_ViewBinding(GroupMemberMentionedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberMentionedActivity_ViewBinding(GroupMemberMentionedActivity target,
      View source) {
    this.target = target;

    target.flContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberMentionedActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.flContent = null;
  }
}
