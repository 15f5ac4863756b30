/*
 * Binds a row holder's view fields to views found by resource id under a given root view, and
 * clears them again later. The constructor fills each field through the ButterKnife lookup
 * helpers. unbind nulls the same fields and the stored target, so each binding can be cleared
 * exactly once.
 */
package top.ejj.jwh.module.dynamic.reply.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class DynamicRatingListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled so that unbind can reach it later; unbind sets it to null to
   * mark the binding as cleared.
   */
  private DynamicRatingListRecyclerAdapter.ViewHolder target;

  @UiThread
  public DynamicRatingListRecyclerAdapter$ViewHolder_ViewBinding(
      DynamicRatingListRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups that pass a class argument are cast to that widget type. The others stay plain View
    // because the adapter only toggles their visibility or attaches click listeners to them.
    target.layout_root = Utils.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_user = Utils.findRequiredView(source, R.id.layout_user, "field 'layout_user'");
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_v = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'img_v'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.layout_action = Utils.findRequiredView(source, R.id.layout_action, "field 'layout_action'");
    target.tv_body = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tv_body'", TextView.class);
    target.layout_reply = Utils.findRequiredView(source, R.id.layout_reply, "field 'layout_reply'");
    target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
    target.layout_like = Utils.findRequiredView(source, R.id.layout_like, "field 'layout_like'");
    target.img_like = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'img_like'", ImageView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.layout_reply_content = Utils.findRequiredView(source, R.id.layout_reply_content, "field 'layout_reply_content'");
    // The nested reply list is bound here, before the adapter's ViewHolder constructor sets up its
    // layout manager and decoration.
    target.rv_reply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rv_reply'", RecyclerView.class);
    target.tv_reply_all = Utils.findRequiredViewAsType(source, R.id.tv_reply_all, "field 'tv_reply_all'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicRatingListRecyclerAdapter.ViewHolder target = this.target;
    // A second call throws here, because the target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views once the row is no
    // longer needed.
    target.layout_root = null;
    target.layout_user = null;
    target.img_avatar = null;
    target.tv_name = null;
    target.img_v = null;
    target.tv_time = null;
    target.tv_rank = null;
    target.layout_action = null;
    target.tv_body = null;
    target.layout_reply = null;
    target.tv_reply = null;
    target.layout_like = null;
    target.img_like = null;
    target.tv_like = null;
    target.layout_reply_content = null;
    target.rv_reply = null;
    target.tv_reply_all = null;
  }
}
