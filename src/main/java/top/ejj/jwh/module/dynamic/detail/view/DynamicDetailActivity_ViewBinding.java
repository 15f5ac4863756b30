/*
 * Assigns DynamicDetailActivity's view fields from a layout and clears them again through Butter
 * Knife's Unbinder contract. The one-argument constructor searches from the activity window's
 * decor view. The two-argument one looks up each field by resource id and casts it where a
 * concrete type is needed. A required lookup that finds no view raises an error naming the field.
 * unbind nulls the same eleven fields and may run only once per binding.
 */
package top.ejj.jwh.module.dynamic.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  private DynamicDetailActivity target;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // Searching from the decor view reaches the whole content hierarchy, so this must run after
    // the activity's content view is set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target, View source) {
    this.target = target;

    // The string argument is the field name that appears in the error when this id is absent from
    // source.
    target.rv_rating = Utils.findRequiredViewAsType(source, R.id.rv_rating, "field 'rv_rating'", LRecyclerView.class);
    target.layout_action_root = Utils.findRequiredView(source, R.id.layout_action_root, "field 'layout_action_root'");
    target.layout_share = Utils.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
    target.layout_rating = Utils.findRequiredView(source, R.id.layout_rating, "field 'layout_rating'");
    target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
    target.layout_like = Utils.findRequiredView(source, R.id.layout_like, "field 'layout_like'");
    target.anim_like = Utils.findRequiredViewAsType(source, R.id.anim_like, "field 'anim_like'", LottieAnimationView.class);
    target.img_like = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'img_like'", ImageView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", EditText.class);
    target.layout_send = Utils.findRequiredView(source, R.id.layout_send, "field 'layout_send'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the member first makes any later unbind call throw
    // instead of clearing fields twice.
    DynamicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_rating = null;
    target.layout_action_root = null;
    target.layout_share = null;
    target.layout_rating = null;
    target.tv_rating = null;
    target.layout_like = null;
    target.anim_like = null;
    target.img_like = null;
    target.tv_like = null;
    target.edt_input = null;
    target.layout_send = null;
  }
}
