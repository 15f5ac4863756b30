/*
 * Connects the four @BindView fields of IMGroupDetailActivity to their views by id, and clears
 * them again on unbind.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMGroupDetailActivity_ViewBinding implements Unbinder {
  private IMGroupDetailActivity target;

  @UiThread
  public IMGroupDetailActivity_ViewBinding(IMGroupDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupDetailActivity_ViewBinding(IMGroupDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the message names the
    // field.
    target.headerViewRoot = Utils.findRequiredViewAsType(source, R.id.root_view_header, "field 'headerViewRoot'", LinearLayout.class);
    target.tvGroupSummary = Utils.findRequiredViewAsType(source, R.id.tv_group_summary, "field 'tvGroupSummary'", TextView.class);
    target.tvGroupCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_group_create_time, "field 'tvGroupCreateTime'", TextView.class);
    target.btnJoinImGroup = Utils.findRequiredViewAsType(source, R.id.btn_join_im_group, "field 'btnJoinImGroup'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerViewRoot = null;
    target.tvGroupSummary = null;
    target.tvGroupCreateTime = null;
    target.btnJoinImGroup = null;
  }
}
