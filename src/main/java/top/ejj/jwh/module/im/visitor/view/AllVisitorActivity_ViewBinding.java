/*
 * Finds the activity's LRecyclerView by id and stores it in rvAllVisitor, throwing if it is absent
 * or of another type. unbind sets the field back to null and refuses a second call.
 */
package top.ejj.jwh.module.im.visitor.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

public class AllVisitorActivity_ViewBinding implements Unbinder {
  private AllVisitorActivity target;

  @UiThread
  public AllVisitorActivity_ViewBinding(AllVisitorActivity target) {
    // With no explicit source view, lookups run against the window's decor view, which covers the
    // whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllVisitorActivity_ViewBinding(AllVisitorActivity target, View source) {
    this.target = target;

    target.rvAllVisitor = Utils.findRequiredViewAsType(source, R.id.rv_all_visitor, "field 'rvAllVisitor'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllVisitorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAllVisitor = null;
  }
}
