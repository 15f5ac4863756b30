/*
 * Connects the picker activity's four view fields (the selected strip, the search input and the
 * two vertical lists) to their layout ids, and nulls them all on unbind.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;

import top.ejj.jwh.R;

public class IMGroupListSelectActivity_ViewBinding implements Unbinder {
  private IMGroupListSelectActivity target;

  @UiThread
  public IMGroupListSelectActivity_ViewBinding(IMGroupListSelectActivity target) {
    // The activity window's decor view is the root for all four lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupListSelectActivity_ViewBinding(IMGroupListSelectActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class makes binding
    // fail at once instead of leaving a null field.
    target.rv_selected = Utils.findRequiredViewAsType(source, R.id.rv_selected, "field 'rv_selected'", RecyclerView.class);
    target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", CleanEditText.class);
    target.rv_child = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rv_child'", RecyclerView.class);
    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupListSelectActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_selected = null;
    target.edt_input = null;
    target.rv_child = null;
    target.rv_search = null;
  }
}
