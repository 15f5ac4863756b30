/*
 * Binds the fragment's LRecyclerView field to the view with id rv_notification_message inside the
 * given root view, and clears that field on unbind.
 */
package top.ejj.jwh.module.im.notification.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

public class IMNotificationMessageFragment_ViewBinding implements Unbinder {
  private IMNotificationMessageFragment target;

  @UiThread
  public IMNotificationMessageFragment_ViewBinding(IMNotificationMessageFragment target,
      View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or is not an LRecyclerView, naming the field in
    // the message.
    target.rvNotificationMessage = Utils.findRequiredViewAsType(source, R.id.rv_notification_message, "field 'rvNotificationMessage'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMNotificationMessageFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNotificationMessage = null;
  }
}
