/*
 * Binds and releases the view fields of a media picker ViewHolder. The constructor fills each
 * field from the item view, and unbind nulls them all, so the holder keeps no views after release.
 */
package top.ejj.jwh.module.media.picker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.RatioImageView;

import top.ejj.jwh.R;

public class MediaPickerRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MediaPickerRecyclerAdapter.ViewHolder target;

  @UiThread
  public MediaPickerRecyclerAdapter$ViewHolder_ViewBinding(MediaPickerRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequired* throws if the id is absent from the layout, and the quoted field name appears
    // in that error. The AsType variants also check the view's class.
    target.img_content = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'img_content'", RatioImageView.class);
    target.layout_play = Utils.findRequiredView(source, R.id.layout_play, "field 'layout_play'");
    target.layout_tips = Utils.findRequiredView(source, R.id.layout_tips, "field 'layout_tips'");
    target.layout_delete = Utils.findRequiredView(source, R.id.layout_delete, "field 'layout_delete'");
    target.layout_add = Utils.findRequiredView(source, R.id.layout_add, "field 'layout_add'");
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPickerRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before its fields, so the bindings count as released even while the
    // nulling below runs.
    this.target = null;

    target.img_content = null;
    target.layout_play = null;
    target.layout_tips = null;
    target.layout_delete = null;
    target.layout_add = null;
    target.tv_add = null;
  }
}
