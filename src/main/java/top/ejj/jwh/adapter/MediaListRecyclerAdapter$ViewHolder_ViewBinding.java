/*
 * Connects MediaListRecyclerAdapter.ViewHolder's image, play overlay and tips views to views found
 * by id in a row, and clears them on unbind. Unlike the activity bindings, it takes only the
 * holder and its item view.
 */
package top.ejj.jwh.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.RatioImageView;

import top.ejj.jwh.R;

public class MediaListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MediaListRecyclerAdapter.ViewHolder target;

  @UiThread
  public MediaListRecyclerAdapter$ViewHolder_ViewBinding(MediaListRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing; img_content must also be a RatioImageView.
    target.img_content = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'img_content'", RatioImageView.class);
    target.layout_play = Utils.findRequiredView(source, R.id.layout_play, "field 'layout_play'");
    target.layout_tips = Utils.findRequiredView(source, R.id.layout_tips, "field 'layout_tips'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaListRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_content = null;
    target.layout_play = null;
    target.layout_tips = null;
  }
}
