/*
 * Binds a row holder of the group-type list to its first-type title and to the flow container that
 * receives the second-type tags, and clears both on unbind. Both views are required, so a row
 * layout missing either id makes construction throw. unbind works once; a repeat call throws
 * because the target reference is already null.
 */
package top.ejj.jwh.module.im.group.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.FlowLayout;

import top.ejj.jwh.R;

public class IMCreateGroupListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IMCreateGroupListAdapter.ViewHolder target;

  @UiThread
  public IMCreateGroupListAdapter$ViewHolder_ViewBinding(IMCreateGroupListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvFirstType = Utils.findRequiredViewAsType(source, R.id.item_first_type, "field 'tvFirstType'", TextView.class);
    // The tag container must be a FlowLayout, since IMCreateGroupListAdapter adds and removes tag
    // views in it directly.
    target.layoutRootSecondType = Utils.findRequiredViewAsType(source, R.id.layout_root_second_type, "field 'layoutRootSecondType'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMCreateGroupListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFirstType = null;
    target.layoutRootSecondType = null;
  }
}
