/*
 * Finds each view field of UserListLabelFragment by id in the given root view, casts it to the
 * field's type and assigns it, and clears them all again on unbind. The findRequired calls fail if
 * an id is missing from the layout or the view has the wrong type, naming the field in the
 * message.
 */
package top.ejj.jwh.module.user.list.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

public class UserListLabelFragment_ViewBinding implements Unbinder {
  private UserListLabelFragment target;

  @UiThread
  public UserListLabelFragment_ViewBinding(UserListLabelFragment target, View source) {
    this.target = target;

    target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", CleanEditText.class);
    target.layout_cancel = Utils.findRequiredView(source, R.id.layout_cancel, "field 'layout_cancel'");
    target.rv_user_label = Utils.findRequiredViewAsType(source, R.id.rv_user_label, "field 'rv_user_label'", LRecyclerView.class);
    target.rv_label = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rv_label'", RecyclerView.class);
    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListLabelFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_input = null;
    target.layout_cancel = null;
    target.rv_user_label = null;
    target.rv_label = null;
    target.rv_search = null;
  }
}
