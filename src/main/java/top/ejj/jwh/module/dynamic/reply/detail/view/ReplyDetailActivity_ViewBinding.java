/*
 * Finds the reply-detail activity's reply list, input box and send area by id under a root view
 * and stores them in the activity's fields; unbind later nulls them. The one-argument constructor
 * searches from the window's decor view, so the activity's content view must be set first, or the
 * required lookups throw.
 */
package top.ejj.jwh.module.dynamic.reply.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

public class ReplyDetailActivity_ViewBinding implements Unbinder {
  private ReplyDetailActivity target;

  @UiThread
  public ReplyDetailActivity_ViewBinding(ReplyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyDetailActivity_ViewBinding(ReplyDetailActivity target, View source) {
    this.target = target;

    target.rv_reply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rv_reply'", LRecyclerView.class);
    target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", EditText.class);
    target.layout_send = Utils.findRequiredView(source, R.id.layout_send, "field 'layout_send'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyDetailActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call fails fast here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_reply = null;
    target.edt_input = null;
    target.layout_send = null;
  }
}
