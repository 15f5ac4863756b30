/*
 * Connects TextEditShortActivity's edt_input field to the CleanEditText found by id under a source
 * view, and clears it on unbind. The one-argument constructor searches the activity window's decor
 * view.
 */
package top.ejj.jwh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;

import top.ejj.jwh.R;

public class TextEditShortActivity_ViewBinding implements Unbinder {
  private TextEditShortActivity target;

  @UiThread
  public TextEditShortActivity_ViewBinding(TextEditShortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextEditShortActivity_ViewBinding(TextEditShortActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or not a CleanEditText; the quoted name appears in that error.
    target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", CleanEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextEditShortActivity target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_input = null;
  }
}
