/*
 * Fills the seventeen view fields of the rating list's row holder from one row view, and nulls
 * them all again in unbind. The holder's constructor calls ButterKnife.bind, which runs this
 * constructor. Each lookup is required, so an id missing from the row layout makes construction
 * throw instead of leaving a null field.
 */
package top.ejj.jwh.module.dynamic.reply.list.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class RatingListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RatingListRecyclerAdapter.ViewHolder target;

  /**
   * There is no window-based constructor, since a row holder has no window; the row view passed in
   * is the only search root.
   */
  @UiThread
  public RatingListRecyclerAdapter$ViewHolder_ViewBinding(RatingListRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException if the id is not under source; the quoted
    // field name is used only in that error message.
    target.layout_root = Utils.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_user = Utils.findRequiredView(source, R.id.layout_user, "field 'layout_user'");
    // The AsType variant also checks the found view against the given class, so a layout that
    // changes img_avatar to another widget type fails here rather than at first use.
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_v = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'img_v'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.layout_reply = Utils.findRequiredView(source, R.id.layout_reply, "field 'layout_reply'");
    target.tv_body = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tv_body'", TextView.class);
    target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
    target.layout_line_rating = Utils.findRequiredView(source, R.id.layout_line_rating, "field 'layout_line_rating'");
    target.img_content_dynamic = Utils.findRequiredViewAsType(source, R.id.img_content_dynamic, "field 'img_content_dynamic'", ImageView.class);
    target.layout_space_dynamic = Utils.findRequiredView(source, R.id.layout_space_dynamic, "field 'layout_space_dynamic'");
    target.tv_name_dynamic = Utils.findRequiredViewAsType(source, R.id.tv_name_dynamic, "field 'tv_name_dynamic'", TextView.class);
    target.tv_rank_dynamic = Utils.findRequiredViewAsType(source, R.id.tv_rank_dynamic, "field 'tv_rank_dynamic'", TextView.class);
    target.tv_body_dynamic = Utils.findRequiredViewAsType(source, R.id.tv_body_dynamic, "field 'tv_body_dynamic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingListRecyclerAdapter.ViewHolder target = this.target;
    // Reading and clearing target first means unbind works only once; a second call throws instead
    // of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets a holder outlive its row views without keeping them
    // alive.
    target.layout_root = null;
    target.layout_user = null;
    target.img_avatar = null;
    target.tv_name = null;
    target.img_v = null;
    target.tv_time = null;
    target.tv_rank = null;
    target.tv_from = null;
    target.layout_reply = null;
    target.tv_body = null;
    target.tv_rating = null;
    target.layout_line_rating = null;
    target.img_content_dynamic = null;
    target.layout_space_dynamic = null;
    target.tv_name_dynamic = null;
    target.tv_rank_dynamic = null;
    target.tv_body_dynamic = null;
  }
}
