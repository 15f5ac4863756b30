/*
 * Binds the four views of one visitor row (avatar, name, profession and time) into a
 * VisitorAdapter.ViewHolder by id from the source view, throwing if any is missing or has the
 * wrong type. unbind later sets them to null so the holder no longer keeps the views.
 */
package top.ejj.jwh.module.im.visitor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class VisitorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VisitorAdapter.ViewHolder target;

  @UiThread
  public VisitorAdapter$ViewHolder_ViewBinding(VisitorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivVisitorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_visitor_avatar, "field 'ivVisitorAvatar'", ImageView.class);
    target.tvVisitorName = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'tvVisitorName'", TextView.class);
    target.tvVisitorProfession = Utils.findRequiredViewAsType(source, R.id.tv_visitor_profession, "field 'tvVisitorProfession'", TextView.class);
    target.tvVisitorTime = Utils.findRequiredViewAsType(source, R.id.tv_visitor_time, "field 'tvVisitorTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVisitorAvatar = null;
    target.tvVisitorName = null;
    target.tvVisitorProfession = null;
    target.tvVisitorTime = null;
  }
}
