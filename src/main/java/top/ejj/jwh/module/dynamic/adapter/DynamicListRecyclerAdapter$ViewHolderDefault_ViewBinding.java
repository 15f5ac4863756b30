/*
 * Fills the view fields of a ViewHolderDefault, the row used for every item type that the article
 * and idle rows don't take, by looking up each required child of the row view by resource id, and
 * clears those fields again on unbind. ButterKnife.bind in the holder's constructor runs this
 * constructor before the holder attaches listeners and decorations to the fields, so every field
 * here must be set by then. Children nested in layout_img, layout_poll, layout_idle and layout_buy
 * are not bound here; the holder finds them itself inside those containers.
 */
package top.ejj.jwh.module.dynamic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import top.ejj.jwh.R;

public class DynamicListRecyclerAdapter$ViewHolderDefault_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards signals that the bindings were
   * already cleared.
   */
  private DynamicListRecyclerAdapter.ViewHolderDefault target;

  @UiThread
  public DynamicListRecyclerAdapter$ViewHolderDefault_ViewBinding(
      DynamicListRecyclerAdapter.ViewHolderDefault target, View source) {
    this.target = target;

    // Each findRequiredView call throws IllegalStateException naming the quoted field when the id
    // is absent from source, so the row layout must contain every id looked up here, including
    // containers such as layout_poll and layout_buy that the adapter only shows or hides.
    target.layout_root = Utils.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_space_top = Utils.findRequiredView(source, R.id.layout_space_top, "field 'layout_space_top'");
    target.layout_top = Utils.findRequiredView(source, R.id.layout_top, "field 'layout_top'");
    target.layout_line_top = Utils.findRequiredView(source, R.id.layout_line_top, "field 'layout_line_top'");
    target.layout_user = Utils.findRequiredView(source, R.id.layout_user, "field 'layout_user'");
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_v = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'img_v'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.layout_line_action = Utils.findRequiredView(source, R.id.layout_line_action, "field 'layout_line_action'");
    target.layout_action = Utils.findRequiredView(source, R.id.layout_action, "field 'layout_action'");
    target.tv_solver_state = Utils.findRequiredViewAsType(source, R.id.tv_solver_state, "field 'tv_solver_state'", TextView.class);
    target.tv_finish_state = Utils.findRequiredViewAsType(source, R.id.tv_finish_state, "field 'tv_finish_state'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_body = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tv_body'", TextView.class);
    target.layout_show_more = Utils.findRequiredView(source, R.id.layout_show_more, "field 'layout_show_more'");
    target.layout_media = Utils.findRequiredView(source, R.id.layout_media, "field 'layout_media'");
    target.layout_img = Utils.findRequiredView(source, R.id.layout_img, "field 'layout_img'");
    target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", RecyclerView.class);
    // The typed lookup casts to StandardGSYVideoPlayer; a view with this id of any other class
    // fails with the same kind of exception.
    target.video_play = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'video_play'", StandardGSYVideoPlayer.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.layout_share = Utils.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.layout_rating = Utils.findRequiredView(source, R.id.layout_rating, "field 'layout_rating'");
    target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
    target.layout_like = Utils.findRequiredView(source, R.id.layout_like, "field 'layout_like'");
    target.img_like = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'img_like'", ImageView.class);
    // anim_like must be a LottieAnimationView, since the adapter strips its listeners and cancels
    // its animation on every bind.
    target.anim_like = Utils.findRequiredViewAsType(source, R.id.anim_like, "field 'anim_like'", LottieAnimationView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.layout_reply = Utils.findRequiredView(source, R.id.layout_reply, "field 'layout_reply'");
    // rv_reply gets its layout manager and divider once in the holder constructor, right after
    // this binding has set it.
    target.rv_reply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rv_reply'", RecyclerView.class);
    target.tv_reply_all = Utils.findRequiredViewAsType(source, R.id.tv_reply_all, "field 'tv_reply_all'", TextView.class);
    target.layout_poll = Utils.findRequiredView(source, R.id.layout_poll, "field 'layout_poll'");
    target.tv_left_day = Utils.findRequiredViewAsType(source, R.id.tv_left_day, "field 'tv_left_day'", TextView.class);
    target.layout_idle = Utils.findRequiredView(source, R.id.layout_idle, "field 'layout_idle'");
    target.layout_buy = Utils.findRequiredView(source, R.id.layout_buy, "field 'layout_buy'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicListRecyclerAdapter.ViewHolderDefault target = this.target;
    // Calling unbind twice throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared; any field read on the holder
    // after unbind gives null.
    this.target = null;

    // Clears the same fields the constructor set, so the two lists must be kept in step when a
    // field is added or removed.
    target.layout_root = null;
    target.layout_space_top = null;
    target.layout_top = null;
    target.layout_line_top = null;
    target.layout_user = null;
    target.img_avatar = null;
    target.tv_name = null;
    target.img_v = null;
    target.tv_time = null;
    target.tv_rank = null;
    target.layout_line_action = null;
    target.layout_action = null;
    target.tv_solver_state = null;
    target.tv_finish_state = null;
    target.tv_title = null;
    target.tv_body = null;
    target.layout_show_more = null;
    target.layout_media = null;
    target.layout_img = null;
    target.rv_img = null;
    target.video_play = null;
    target.tv_from = null;
    target.layout_share = null;
    target.tv_share = null;
    target.layout_rating = null;
    target.tv_rating = null;
    target.layout_like = null;
    target.img_like = null;
    target.anim_like = null;
    target.tv_like = null;
    target.layout_reply = null;
    target.rv_reply = null;
    target.tv_reply_all = null;
    target.layout_poll = null;
    target.tv_left_day = null;
    target.layout_idle = null;
    target.layout_buy = null;
  }
}
