/*
 * Wires the five views of one recommended-user row into a RecommendUserAdapter.ViewHolder and
 * releases them again. The constructor looks up each view by id inside the given source view and
 * assigns it to the matching holder field, throwing if a view is missing or has the wrong type.
 * unbind then sets those fields back to null and can run only once per binding.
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

public class RecommendUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendUserAdapter.ViewHolder target;

  @UiThread
  public RecommendUserAdapter$ViewHolder_ViewBinding(RecommendUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.item_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvSameUserTag = Utils.findRequiredViewAsType(source, R.id.same_user_tag, "field 'tvSameUserTag'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.item_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserJob = Utils.findRequiredViewAsType(source, R.id.item_user_job, "field 'tvUserJob'", TextView.class);
    target.tvUserTag = Utils.findRequiredViewAsType(source, R.id.item_user_tag, "field 'tvUserTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendUserAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserAvatar = null;
    target.tvSameUserTag = null;
    target.tvUserName = null;
    target.tvUserJob = null;
    target.tvUserTag = null;
  }
}
