/*
 * Fills IMGroupDetailActivity's four @BindView fields with views looked up by id and clears them
 * on unbind. The one-argument constructor searches the activity's decor view, and each lookup
 * requires the view to exist with the stated type.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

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
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupDetailActivity_ViewBinding(IMGroupDetailActivity target, View source) {
    this.target = target;

    target.headerViewRoot = Utils.findRequiredViewAsType(source, R.id.root_view_header, "field 'headerViewRoot'", LinearLayout.class);
    target.tvGroupSummary = Utils.findRequiredViewAsType(source, R.id.tv_group_summary, "field 'tvGroupSummary'", TextView.class);
    target.tvGroupCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_group_create_time, "field 'tvGroupCreateTime'", TextView.class);
    target.btnJoinImGroup = Utils.findRequiredViewAsType(source, R.id.btn_join_im_group, "field 'btnJoinImGroup'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupDetailActivity target = this.target;
    // unbind works only once: target is nulled here, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerViewRoot = null;
    target.tvGroupSummary = null;
    target.tvGroupCreateTime = null;
    target.btnJoinImGroup = null;
  }
}
