/*
 * Connects TextEditLongActivity's edt_content and tv_limit fields to views found by id under a
 * source view, and clears them again on unbind. The one-argument constructor searches the activity
 * window's decor view.
 */
package top.ejj.jwh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class TextEditLongActivity_ViewBinding implements Unbinder {
  private TextEditLongActivity target;

  @UiThread
  public TextEditLongActivity_ViewBinding(TextEditLongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextEditLongActivity_ViewBinding(TextEditLongActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or of the wrong type; the quoted field name is used
    // in that error.
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextEditLongActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_content = null;
    target.tv_limit = null;
  }
}
