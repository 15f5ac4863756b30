/*
 * Connects the seven @BindView fields of CommitteeMateActivity to their views and clears them
 * again. The constructor looks each id up in a source view, by default the window's decor view,
 * and fails if a view is missing or has the wrong type. unbind nulls the same fields and may run
 * only once.
 */
package top.ejj.jwh.module.user.mate.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class CommitteeMateActivity_ViewBinding implements Unbinder {
  private CommitteeMateActivity target;

  @UiThread
  public CommitteeMateActivity_ViewBinding(CommitteeMateActivity target) {
    // Uses the decor view as the lookup root, so the layout must already be set when this runs, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitteeMateActivity_ViewBinding(CommitteeMateActivity target, View source) {
    this.target = target;

    target.llRootMateNone = Utils.findRequiredViewAsType(source, R.id.ll_root_mate_none, "field 'llRootMateNone'", LinearLayout.class);
    target.llRootMateList = Utils.findRequiredViewAsType(source, R.id.ll_root_mate_list, "field 'llRootMateList'", LinearLayout.class);
    target.flRootSearchMate = Utils.findRequiredViewAsType(source, R.id.fl_root_search_mate, "field 'flRootSearchMate'", FrameLayout.class);
    target.llInputCounterfeit = Utils.findRequiredViewAsType(source, R.id.ll_input_counterfeit, "field 'llInputCounterfeit'", LinearLayout.class);
    target.rvMate = Utils.findRequiredViewAsType(source, R.id.rv_mate, "field 'rvMate'", RecyclerView.class);
    target.tvSearchMateNone = Utils.findRequiredViewAsType(source, R.id.tv_search_mate_none, "field 'tvSearchMateNone'", TextView.class);
    target.rvSearchMate = Utils.findRequiredViewAsType(source, R.id.rv_search_mate, "field 'rvSearchMate'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitteeMateActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRootMateNone = null;
    target.llRootMateList = null;
    target.flRootSearchMate = null;
    target.llInputCounterfeit = null;
    target.rvMate = null;
    target.tvSearchMateNone = null;
    target.rvSearchMate = null;
  }
}
