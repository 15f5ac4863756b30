/*
 * Looks up the activity's content EditText and tips TextView by id, assigns them to its fields,
 * and nulls them again on unbind. The one-argument constructor searches the window's decor view,
 * so it works only after the content view is set.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMGroupTextModifyActivity_ViewBinding implements Unbinder {
  private IMGroupTextModifyActivity target;

  @UiThread
  public IMGroupTextModifyActivity_ViewBinding(IMGroupTextModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupTextModifyActivity_ViewBinding(IMGroupTextModifyActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvContentTips = Utils.findRequiredViewAsType(source, R.id.tv_content_tips, "field 'tvContentTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupTextModifyActivity target = this.target;
    // Clearing target first means a second unbind fails here with IllegalStateException instead of
    // writing nulls twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvContentTips = null;
  }
}
