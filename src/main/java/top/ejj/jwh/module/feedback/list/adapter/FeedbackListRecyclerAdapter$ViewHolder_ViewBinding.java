/*
 * Connects the adapter's row holder to the views of one inflated feedback row and later
 * disconnects them. The constructor looks up each view by id under the given root and stores it in
 * the matching holder field, and unbind clears those fields again. Binding must come first, and
 * unbind may run only once per binding.
 */
package top.ejj.jwh.module.feedback.list.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class FeedbackListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null on unbind so that a second unbind can be detected.
   */
  private FeedbackListRecyclerAdapter.ViewHolder target;

  @UiThread
  public FeedbackListRecyclerAdapter$ViewHolder_ViewBinding(FeedbackListRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails with the quoted field description if the row layout lacks that
    // id, so every id here must exist in the row layout.
    target.layout_root = Utils.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_user = Utils.findRequiredView(source, R.id.layout_user, "field 'layout_user'");
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_v = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'img_v'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.tv_body = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tv_body'", TextView.class);
    target.layout_show_more = Utils.findRequiredView(source, R.id.layout_show_more, "field 'layout_show_more'");
    target.layout_reply = Utils.findRequiredView(source, R.id.layout_reply, "field 'layout_reply'");
    target.layout_reply_root = Utils.findRequiredView(source, R.id.layout_reply_root, "field 'layout_reply_root'");
    target.rv_reply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rv_reply'", RecyclerView.class);
    target.tv_reply_all = Utils.findRequiredViewAsType(source, R.id.tv_reply_all, "field 'tv_reply_all'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackListRecyclerAdapter.ViewHolder target = this.target;
    // A second call reaches here with the target already cleared and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_root = null;
    target.layout_user = null;
    target.img_avatar = null;
    target.tv_name = null;
    target.img_v = null;
    target.tv_time = null;
    target.tv_rank = null;
    target.tv_from = null;
    target.tv_body = null;
    target.layout_show_more = null;
    target.layout_reply = null;
    target.layout_reply_root = null;
    target.rv_reply = null;
    target.tv_reply_all = null;
  }
}
