/*
 * Binds the activity's four annotated view fields by id and clears them again. The one-argument
 * constructor looks the views up in the window's decor view, and the required lookups fail when an
 * id or type is missing.
 */
package top.ejj.jwh.module.feedback.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

public class FeedbackDetailActivity_ViewBinding implements Unbinder {
  private FeedbackDetailActivity target;

  @UiThread
  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target, View source) {
    this.target = target;

    target.rv_reply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rv_reply'", LRecyclerView.class);
    target.layout_input = Utils.findRequiredView(source, R.id.layout_input, "field 'layout_input'");
    target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", EditText.class);
    target.layout_send = Utils.findRequiredView(source, R.id.layout_send, "field 'layout_send'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDetailActivity target = this.target;
    // A second unbind throws, since target is set to null on the first call. The fields are
    // cleared so the activity no longer references the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_reply = null;
    target.layout_input = null;
    target.edt_input = null;
    target.layout_send = null;
  }
}
