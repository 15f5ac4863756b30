/*
 * Binds the search screen's four views into UserSearchActivity's fields and clears them again. The
 * constructor looks each view up by id under a root view. unbind nulls the fields and may run only
 * once.
 */
package top.ejj.jwh.module.user.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;

import top.ejj.jwh.R;

public class UserSearchActivity_ViewBinding implements Unbinder {
  private UserSearchActivity target;

  @UiThread
  public UserSearchActivity_ViewBinding(UserSearchActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSearchActivity_ViewBinding(UserSearchActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequired helpers throw when the id is absent; the quoted field name is
    // used in that error message.
    target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", CleanEditText.class);
    target.layout_search = Utils.findRequiredView(source, R.id.layout_search, "field 'layout_search'");
    target.rv_user = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rv_user'", RecyclerView.class);
    target.layout_submit = Utils.findRequiredView(source, R.id.layout_submit, "field 'layout_submit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSearchActivity target = this.target;
    // A second unbind throws, because target has already been set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_input = null;
    target.layout_search = null;
    target.rv_user = null;
    target.layout_submit = null;
  }
}
