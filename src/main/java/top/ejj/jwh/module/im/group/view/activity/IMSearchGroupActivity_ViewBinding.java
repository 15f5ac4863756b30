/*
 * Connects the search screen's activity fields to the input row, edit box, cancel label and result
 * list in its layout, and lets them be released again. The one-argument constructor searches from
 * the window's decor view, the two-argument one from any given root. Each field is looked up by id
 * and must exist with the stated type, or construction throws. unbind clears the same four fields
 * and may run only once.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;

import top.ejj.jwh.R;

public class IMSearchGroupActivity_ViewBinding implements Unbinder {
  private IMSearchGroupActivity target;

  @UiThread
  public IMSearchGroupActivity_ViewBinding(IMSearchGroupActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMSearchGroupActivity_ViewBinding(IMSearchGroupActivity target, View source) {
    this.target = target;

    target.inputRootView = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'inputRootView'", LinearLayout.class);
    target.cleanEditText = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'cleanEditText'", CleanEditText.class);
    target.layoutCancel = Utils.findRequiredViewAsType(source, R.id.layout_cancel, "field 'layoutCancel'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list_group_search, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMSearchGroupActivity target = this.target;
    // A second unbind call lands here and throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are nulled, so the check above catches any repeated
    // unbind.
    this.target = null;

    target.inputRootView = null;
    target.cleanEditText = null;
    target.layoutCancel = null;
    target.rvList = null;
  }
}
