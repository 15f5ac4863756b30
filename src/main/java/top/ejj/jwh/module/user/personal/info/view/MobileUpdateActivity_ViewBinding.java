/*
 * Finds the mobile update screen's phone field, code button and code field by id, stores them on
 * the activity, and sets them back to null in unbind. Without an explicit root view, the activity
 * window's decor view is searched.
 */
package top.ejj.jwh.module.user.personal.info.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;

import top.ejj.jwh.R;

public class MobileUpdateActivity_ViewBinding implements Unbinder {
  private MobileUpdateActivity target;

  @UiThread
  public MobileUpdateActivity_ViewBinding(MobileUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileUpdateActivity_ViewBinding(MobileUpdateActivity target, View source) {
    this.target = target;

    // Throws if a view is absent or not of the named type, with the field name in the message.
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", CleanEditText.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", CleanEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileUpdateActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_phone = null;
    target.tv_get_code = null;
    target.edt_code = null;
  }
}
