/*
 * Looks up the idle detail screen's rating list, action bar views, collect icon and label, and
 * message input views under a root view, and stores them in the activity's fields. unbind clears
 * those fields again. Each lookup goes through Utils.findRequiredView, so a layout lacking any
 * listed id makes construction fail instead of leaving a null field.
 */
package top.ejj.jwh.module.dynamic.idle.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

public class IdleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private IdleDetailActivity target;

  @UiThread
  public IdleDetailActivity_ViewBinding(IdleDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdleDetailActivity_ViewBinding(IdleDetailActivity target, View source) {
    this.target = target;

    target.rv_rating = Utils.findRequiredViewAsType(source, R.id.rv_rating, "field 'rv_rating'", LRecyclerView.class);
    target.layout_action_root = Utils.findRequiredView(source, R.id.layout_action_root, "field 'layout_action_root'");
    target.layout_phone = Utils.findRequiredView(source, R.id.layout_phone, "field 'layout_phone'");
    target.layout_chat = Utils.findRequiredView(source, R.id.layout_chat, "field 'layout_chat'");
    target.layout_collect = Utils.findRequiredView(source, R.id.layout_collect, "field 'layout_collect'");
    target.img_collect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'img_collect'", ImageView.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    target.layout_message = Utils.findRequiredView(source, R.id.layout_message, "field 'layout_message'");
    target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", EditText.class);
    target.layout_send = Utils.findRequiredView(source, R.id.layout_send, "field 'layout_send'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IdleDetailActivity target = this.target;
    // A second unbind call throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_rating = null;
    target.layout_action_root = null;
    target.layout_phone = null;
    target.layout_chat = null;
    target.layout_collect = null;
    target.img_collect = null;
    target.tv_collect = null;
    target.layout_message = null;
    target.edt_input = null;
    target.layout_send = null;
  }
}
