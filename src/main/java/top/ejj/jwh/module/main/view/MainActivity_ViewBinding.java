/*
 * Assigns MainActivity's five RadioButton fields and its chat badge TextView from views found by
 * id in a root view, and nulls them all again in unbind. The one-argument constructor uses the
 * window's decor view as that root.
 */
package top.ejj.jwh.module.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view only holds these ids after setContentView, so binding has to come after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not a RadioButton. The
    // string names the field in that error.
    target.rb_chat = Utils.findRequiredViewAsType(source, R.id.rb_chat, "field 'rb_chat'", RadioButton.class);
    target.rb_homepage = Utils.findRequiredViewAsType(source, R.id.rb_homepage, "field 'rb_homepage'", RadioButton.class);
    target.rb_committee_rank = Utils.findRequiredViewAsType(source, R.id.rb_committee_rank, "field 'rb_committee_rank'", RadioButton.class);
    target.rb_feedback_list = Utils.findRequiredViewAsType(source, R.id.rb_feedback_list, "field 'rb_feedback_list'", RadioButton.class);
    target.rb_mine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rb_mine'", RadioButton.class);
    target.tv_badge_chat = Utils.findRequiredViewAsType(source, R.id.tv_badge_chat, "field 'tv_badge_chat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws, since the first call sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_chat = null;
    target.rb_homepage = null;
    target.rb_committee_rank = null;
    target.rb_feedback_list = null;
    target.rb_mine = null;
    target.tv_badge_chat = null;
  }
}
