/*
 * Assigns RegisterActivity's three edit fields, its rule TextView and two plain layout Views from
 * views found by id in a root view, and nulls all six in unbind. The one-argument constructor uses
 * the window's decor view.
 */
package top.ejj.jwh.module.register.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;

import top.ejj.jwh.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binding goes through the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is absent or the view is of another class. The string
    // names the field in that error.
    target.edt_committee = Utils.findRequiredViewAsType(source, R.id.edt_committee, "field 'edt_committee'", CleanEditText.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", CleanEditText.class);
    target.edt_mobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edt_mobile'", CleanEditText.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    // The two layout fields are plain Views, so these lookups only check that the id exists and do
    // no cast.
    target.layout_register = Utils.findRequiredView(source, R.id.layout_register, "field 'layout_register'");
    target.layout_login = Utils.findRequiredView(source, R.id.layout_login, "field 'layout_login'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // unbind can run once only: target is nulled first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_committee = null;
    target.edt_name = null;
    target.edt_mobile = null;
    target.tv_rule = null;
    target.layout_register = null;
    target.layout_login = null;
  }
}
