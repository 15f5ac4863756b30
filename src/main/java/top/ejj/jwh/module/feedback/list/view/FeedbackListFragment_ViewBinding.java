/*
 * ButterKnife binding for FeedbackListFragment: the constructor looks up rv_feedback in the
 * inflated view and assigns it, and unbind clears it so the fragment stops holding the view.
 */
package top.ejj.jwh.module.feedback.list.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

public class FeedbackListFragment_ViewBinding implements Unbinder {
  private FeedbackListFragment target;

  @UiThread
  public FeedbackListFragment_ViewBinding(FeedbackListFragment target, View source) {
    this.target = target;

    // Throws if the layout has no R.id.rv_feedback or that view is not an LRecyclerView.
    target.rv_feedback = Utils.findRequiredViewAsType(source, R.id.rv_feedback, "field 'rv_feedback'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackListFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_feedback = null;
  }
}
