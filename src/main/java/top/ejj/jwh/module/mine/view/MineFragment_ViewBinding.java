/*
 * Binds MineFragment's view fields from an inflated layout and clears them again. The constructor
 * looks up each id under the given root and writes the view straight into the fragment's field,
 * casting it where the field type is narrower than View. unbind nulls the same fields and may be
 * called only once.
 */
package top.ejj.jwh.module.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The findRequired calls fail if the id is absent from source and name the field in the
    // message; the AsType variants also check the view's class.
    target.srl_content = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srl_content'", SwipeRefreshLayout.class);
    target.layout_user_info = Utils.findRequiredView(source, R.id.layout_user_info, "field 'layout_user_info'");
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_job = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tv_job'", TextView.class);
    target.tv_committee = Utils.findRequiredViewAsType(source, R.id.tv_committee, "field 'tv_committee'", TextView.class);
    target.layout_mine_wallet = Utils.findRequiredView(source, R.id.layout_mine_wallet, "field 'layout_mine_wallet'");
    target.layout_mine_jurisdiction = Utils.findRequiredView(source, R.id.layout_mine_jurisdiction, "field 'layout_mine_jurisdiction'");
    target.layout_mine_publish = Utils.findRequiredView(source, R.id.layout_mine_publish, "field 'layout_mine_publish'");
    target.layout_mine_rating = Utils.findRequiredView(source, R.id.layout_mine_rating, "field 'layout_mine_rating'");
    target.layout_mine_like_and_collect = Utils.findRequiredView(source, R.id.layout_mine_like_and_collect, "field 'layout_mine_like_and_collect'");
    target.layout_mine_setting = Utils.findRequiredView(source, R.id.layout_mine_setting, "field 'layout_mine_setting'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a second unbind reaches the throw instead of nulling the
    // fields twice.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the fragment from holding views once its layout is gone;
    // each field bound in the constructor must also be cleared here.
    target.srl_content = null;
    target.layout_user_info = null;
    target.img_avatar = null;
    target.tv_name = null;
    target.tv_job = null;
    target.tv_committee = null;
    target.layout_mine_wallet = null;
    target.layout_mine_jurisdiction = null;
    target.layout_mine_publish = null;
    target.layout_mine_rating = null;
    target.layout_mine_like_and_collect = null;
    target.layout_mine_setting = null;
  }
}
