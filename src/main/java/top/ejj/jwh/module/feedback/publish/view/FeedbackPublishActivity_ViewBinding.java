/*
 * Assigns the activity's three annotated view fields from views found by id in a source view, and
 * sets them back to null on unbind.
 */
package top.ejj.jwh.module.feedback.publish.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class FeedbackPublishActivity_ViewBinding implements Unbinder {
  private FeedbackPublishActivity target;

  @UiThread
  public FeedbackPublishActivity_ViewBinding(FeedbackPublishActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackPublishActivity_ViewBinding(FeedbackPublishActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.tv_content_tips = Utils.findRequiredViewAsType(source, R.id.tv_content_tips, "field 'tv_content_tips'", TextView.class);
    target.rv_img_content = Utils.findRequiredViewAsType(source, R.id.rv_img_content, "field 'rv_img_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackPublishActivity target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_content = null;
    target.tv_content_tips = null;
    target.rv_img_content = null;
  }
}
