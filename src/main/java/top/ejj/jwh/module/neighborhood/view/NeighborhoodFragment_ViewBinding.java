/*
 * Connects NeighborhoodFragment's six view fields to views found under the inflated layout, and
 * disconnects them again. The constructor looks up each id and casts it to the field's type; a
 * view that is missing or of the wrong type makes the lookup fail, and the message names the
 * field. unbind clears every field and the stored target, so a second call throws
 * IllegalStateException.
 */
package top.ejj.jwh.module.neighborhood.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;

import top.ejj.jwh.R;

public class NeighborhoodFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have been cleared.
   */
  private NeighborhoodFragment target;

  @UiThread
  public NeighborhoodFragment_ViewBinding(NeighborhoodFragment target, View source) {
    this.target = target;

    target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", CleanEditText.class);
    target.layout_cancel = Utils.findRequiredView(source, R.id.layout_cancel, "field 'layout_cancel'");
    target.rv_parent = Utils.findRequiredViewAsType(source, R.id.rv_parent, "field 'rv_parent'", RecyclerView.class);
    target.srl_child = Utils.findRequiredViewAsType(source, R.id.srl_child, "field 'srl_child'", SwipeRefreshLayout.class);
    target.rv_child = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rv_child'", RecyclerView.class);
    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NeighborhoodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.edt_input = null;
    target.layout_cancel = null;
    target.rv_parent = null;
    target.srl_child = null;
    target.rv_child = null;
    target.rv_search = null;
  }
}
