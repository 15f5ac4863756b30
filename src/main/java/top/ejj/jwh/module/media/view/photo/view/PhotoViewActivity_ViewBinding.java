/*
 * Fills PhotoViewActivity's ViewPager field and its TextView field from views with matching ids in
 * a root view, and nulls both in unbind.
 */
package top.ejj.jwh.module.media.view.photo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  @UiThread
  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    // Uses the window's decor view as the root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoViewActivity_ViewBinding(PhotoViewActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, and the error names the
    // quoted field.
    target.vp_photo = Utils.findRequiredViewAsType(source, R.id.vp_photo, "field 'vp_photo'", ViewPager.class);
    target.tv_count_tips = Utils.findRequiredViewAsType(source, R.id.tv_count_tips, "field 'tv_count_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoViewActivity target = this.target;
    // unbind works once only: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_photo = null;
    target.tv_count_tips = null;
  }
}
