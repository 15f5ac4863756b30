/*
 * Looks up the required child views of an article row by resource id, stores each one in the
 * matching field of a ViewHolderArticle, and clears them again later. ButterKnife.bind in the
 * holder's constructor runs this constructor; unbind may follow at most once, and after it the
 * holder's fields are null.
 */
package top.ejj.jwh.module.dynamic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.RatioImageView;

import top.ejj.jwh.R;

public class DynamicListRecyclerAdapter$ViewHolderArticle_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind, which sets it to null to mark the binding as already
   * cleared.
   */
  private DynamicListRecyclerAdapter.ViewHolderArticle target;

  @UiThread
  public DynamicListRecyclerAdapter$ViewHolderArticle_ViewBinding(
      DynamicListRecyclerAdapter.ViewHolderArticle target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the quoted field when source has no
    // view with this id, so a layout lacking any of these ids fails while the holder is being
    // built.
    target.layout_root = Utils.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_space_top = Utils.findRequiredView(source, R.id.layout_space_top, "field 'layout_space_top'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.layout_img = Utils.findRequiredView(source, R.id.layout_img, "field 'layout_img'");
    // The AsType lookups also cast the view; a view with this id that is not a RatioImageView
    // fails the same way.
    target.img_content = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'img_content'", RatioImageView.class);
    target.layout_play = Utils.findRequiredView(source, R.id.layout_play, "field 'layout_play'");
    target.layout_tips = Utils.findRequiredView(source, R.id.layout_tips, "field 'layout_tips'");
    target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", RecyclerView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.tv_count_view = Utils.findRequiredViewAsType(source, R.id.tv_count_view, "field 'tv_count_view'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_count_like = Utils.findRequiredViewAsType(source, R.id.tv_count_like, "field 'tv_count_like'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicListRecyclerAdapter.ViewHolderArticle target = this.target;
    // A second unbind call throws here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_root = null;
    target.layout_space_top = null;
    target.tv_title = null;
    target.tv_content = null;
    target.layout_img = null;
    target.img_content = null;
    target.layout_play = null;
    target.layout_tips = null;
    target.rv_img = null;
    target.tv_from = null;
    target.tv_count_view = null;
    target.tv_date = null;
    target.tv_count_like = null;
  }
}
