/*
 * Connects SuperBrowserActivity's wv_content field to the required R.id.wv_content view and clears
 * it again. The one-argument constructor searches the window's decor view.
 */
package top.ejj.jwh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.webview.MobileWebView;

import top.ejj.jwh.R;

public class SuperBrowserActivity_ViewBinding implements Unbinder {
  private SuperBrowserActivity target;

  @UiThread
  public SuperBrowserActivity_ViewBinding(SuperBrowserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperBrowserActivity_ViewBinding(SuperBrowserActivity target, View source) {
    this.target = target;

    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", MobileWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperBrowserActivity target = this.target;
    // A second unbind call throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_content = null;
  }
}
