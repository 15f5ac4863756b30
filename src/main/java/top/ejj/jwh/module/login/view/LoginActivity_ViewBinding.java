/*
 * Connects LoginActivity's view fields to views in its layout by id, and later clears them. The
 * one-argument constructor searches the window's decor view, the two-argument one searches a given
 * root, and unbind nulls each bound field.
 */
package top.ejj.jwh.module.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;

import top.ejj.jwh.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the whole window, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredView throws when the id is absent, and the quoted field
    // name goes into the message. The typed variant also casts the view to the given class.
    target.layout_login = Utils.findRequiredView(source, R.id.layout_login, "field 'layout_login'");
    target.edt_mobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edt_mobile'", CleanEditText.class);
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", CleanEditText.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.layout_pwd_forget = Utils.findRequiredView(source, R.id.layout_pwd_forget, "field 'layout_pwd_forget'");
    target.layout_register = Utils.findRequiredView(source, R.id.layout_register, "field 'layout_register'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is already null. The local copy keeps the activity
    // reachable while its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_login = null;
    target.edt_mobile = null;
    target.edt_pwd = null;
    target.tv_rule = null;
    target.layout_pwd_forget = null;
    target.layout_register = null;
  }
}
