/*
 * Fills the activity's two widget fields from a view tree and clears them again on unbind. The
 * one-argument constructor searches the window decor view, so the layout must already be set; a
 * missing ID makes the required-view lookups throw with the quoted field name.
 */
package top.ejj.jwh.module.notify.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.togglebutton.ToggleButton;

import top.ejj.jwh.R;

public class MessageNotifyActivity_ViewBinding implements Unbinder {
  private MessageNotifyActivity target;

  @UiThread
  public MessageNotifyActivity_ViewBinding(MessageNotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageNotifyActivity_ViewBinding(MessageNotifyActivity target, View source) {
    this.target = target;

    target.layout_message_notify = Utils.findRequiredView(source, R.id.layout_message_notify, "field 'layout_message_notify'");
    target.btn_message_notify = Utils.findRequiredViewAsType(source, R.id.btn_message_notify, "field 'btn_message_notify'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNotifyActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_message_notify = null;
    target.btn_message_notify = null;
  }
}
