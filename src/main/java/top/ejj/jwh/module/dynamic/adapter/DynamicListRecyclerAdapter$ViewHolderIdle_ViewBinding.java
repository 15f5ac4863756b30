/*
 * Fills the view fields of a ViewHolderIdle, the row for the idle-like types listed in
 * getItemViewType, by looking up each required child of the row view by resource id, and clears
 * them on unbind. ButterKnife.bind in the holder's constructor runs this constructor before the
 * holder wires its click listeners and sets up rv_reply and rv_img. The holder then searches
 * layout_img itself for img_content, layout_play and layout_tips, which are not bound here.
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

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import top.ejj.jwh.R;

public class DynamicListRecyclerAdapter$ViewHolderIdle_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind, which reads null as already cleared.
   */
  private DynamicListRecyclerAdapter.ViewHolderIdle target;

  @UiThread
  public DynamicListRecyclerAdapter$ViewHolderIdle_ViewBinding(
      DynamicListRecyclerAdapter.ViewHolderIdle target, View source) {
    this.target = target;

    // layout_finished is looked up first, but the order does not matter because each lookup reads
    // only source; any missing id throws IllegalStateException naming the quoted field.
    target.layout_finished = Utils.findRequiredView(source, R.id.layout_finished, "field 'layout_finished'");
    target.layout_root = Utils.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_space_top = Utils.findRequiredView(source, R.id.layout_space_top, "field 'layout_space_top'");
    target.layout_user = Utils.findRequiredView(source, R.id.layout_user, "field 'layout_user'");
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_v = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'img_v'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.layout_action = Utils.findRequiredView(source, R.id.layout_action, "field 'layout_action'");
    // tv_price and the three tag views after it are filled by IdleHelper on each bind.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_rent_mode_house = Utils.findRequiredViewAsType(source, R.id.tv_rent_mode_house, "field 'tv_rent_mode_house'", TextView.class);
    target.tv_type_parking = Utils.findRequiredViewAsType(source, R.id.tv_type_parking, "field 'tv_type_parking'", TextView.class);
    target.tv_rent_mode_parking = Utils.findRequiredViewAsType(source, R.id.tv_rent_mode_parking, "field 'tv_rent_mode_parking'", TextView.class);
    target.layout_media = Utils.findRequiredView(source, R.id.layout_media, "field 'layout_media'");
    target.layout_img = Utils.findRequiredView(source, R.id.layout_img, "field 'layout_img'");
    target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", RecyclerView.class);
    // The typed lookups cast the found view; video_play must be a StandardGSYVideoPlayer and the
    // tv_ fields TextViews, or binding fails here.
    target.video_play = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'video_play'", StandardGSYVideoPlayer.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_body = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tv_body'", TextView.class);
    target.layout_phone = Utils.findRequiredView(source, R.id.layout_phone, "field 'layout_phone'");
    target.layout_message = Utils.findRequiredView(source, R.id.layout_message, "field 'layout_message'");
    target.layout_collect = Utils.findRequiredView(source, R.id.layout_collect, "field 'layout_collect'");
    // img_collect and tv_collect are restyled together with layout_collect on every bind, so all
    // three ids must exist in the idle row layout.
    target.img_collect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'img_collect'", ImageView.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    target.layout_reply = Utils.findRequiredView(source, R.id.layout_reply, "field 'layout_reply'");
    target.rv_reply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rv_reply'", RecyclerView.class);
    target.tv_reply_all = Utils.findRequiredViewAsType(source, R.id.tv_reply_all, "field 'tv_reply_all'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicListRecyclerAdapter.ViewHolderIdle target = this.target;
    // A second unbind call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields cleared here must match those set in the constructor, one for one.
    target.layout_finished = null;
    target.layout_root = null;
    target.layout_space_top = null;
    target.layout_user = null;
    target.img_avatar = null;
    target.tv_name = null;
    target.img_v = null;
    target.tv_time = null;
    target.tv_rank = null;
    target.layout_action = null;
    target.tv_price = null;
    target.tv_rent_mode_house = null;
    target.tv_type_parking = null;
    target.tv_rent_mode_parking = null;
    target.layout_media = null;
    target.layout_img = null;
    target.rv_img = null;
    target.video_play = null;
    target.tv_title = null;
    target.tv_body = null;
    target.layout_phone = null;
    target.layout_message = null;
    target.layout_collect = null;
    target.img_collect = null;
    target.tv_collect = null;
    target.layout_reply = null;
    target.rv_reply = null;
    target.tv_reply_all = null;
  }
}
