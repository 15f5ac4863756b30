/*
 * Binds the join-examine list activity's lrvList field to the LRecyclerView with id lrv_list, and
 * nulls the field again on unbind.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

public class IMGroupJoinExamineListActivity_ViewBinding implements Unbinder {
  private IMGroupJoinExamineListActivity target;

  @UiThread
  public IMGroupJoinExamineListActivity_ViewBinding(IMGroupJoinExamineListActivity target) {
    // The one-argument form searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupJoinExamineListActivity_ViewBinding(IMGroupJoinExamineListActivity target,
      View source) {
    this.target = target;

    // A required, typed lookup fails at once if the id is missing or the view has another class.
    target.lrvList = Utils.findRequiredViewAsType(source, R.id.lrv_list, "field 'lrvList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupJoinExamineListActivity target = this.target;
    // target is cleared before the field, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrvList = null;
  }
}
