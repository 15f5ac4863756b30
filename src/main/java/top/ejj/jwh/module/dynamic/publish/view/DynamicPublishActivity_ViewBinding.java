/*
 * Assigns the activity's five annotated view fields from views found by ID, and sets them back to
 * null on unbind. ButterKnife.bind(activity) reaches this class through the one-argument
 * constructor.
 */
package top.ejj.jwh.module.dynamic.publish.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class DynamicPublishActivity_ViewBinding implements Unbinder {
  private DynamicPublishActivity target;

  @UiThread
  public DynamicPublishActivity_ViewBinding(DynamicPublishActivity target) {
    // With no explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicPublishActivity_ViewBinding(DynamicPublishActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing; the typed form also checks the view's class, naming
    // the field in the error.
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.tv_content_tips = Utils.findRequiredViewAsType(source, R.id.tv_content_tips, "field 'tv_content_tips'", TextView.class);
    target.rv_img_content = Utils.findRequiredViewAsType(source, R.id.rv_img_content, "field 'rv_img_content'", RecyclerView.class);
    target.layout_view_permission = Utils.findRequiredView(source, R.id.layout_view_permission, "field 'layout_view_permission'");
    target.tv_view_permission_content = Utils.findRequiredViewAsType(source, R.id.tv_view_permission_content, "field 'tv_view_permission_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicPublishActivity target = this.target;
    // A second unbind throws; target is cleared first, so the binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_content = null;
    target.tv_content_tips = null;
    target.rv_img_content = null;
    target.layout_view_permission = null;
    target.tv_view_permission_content = null;
  }
}
