/*
 * Binds the activity's ButterKnife-annotated fields to their views by id. Each lookup uses
 * `Utils.findRequiredViewAsType`, which throws if the id is missing or the view has the wrong
 * type. `unbind` later nulls those same fields. The search title-bar views are not bound here,
 * because the activity inflates them itself.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

public class IMJoinGroupListActivity_ViewBinding implements Unbinder {
  private IMJoinGroupListActivity target;

  @UiThread
  public IMJoinGroupListActivity_ViewBinding(IMJoinGroupListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMJoinGroupListActivity_ViewBinding(IMJoinGroupListActivity target, View source) {
    this.target = target;

    // Each error message names the target field, so a missing or mistyped view in the layout can
    // be traced to its declaration.
    target.layoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layoutInput'", LinearLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'etInput'", TextView.class);
    target.tvSearchGroupNone = Utils.findRequiredViewAsType(source, R.id.tv_search_group_none, "field 'tvSearchGroupNone'", TextView.class);
    target.rgGroupType = Utils.findRequiredViewAsType(source, R.id.layout_group_type, "field 'rgGroupType'", TabLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_group_list, "field 'rvList'", LRecyclerView.class);
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_group_result, "field 'rvSearchList'", RecyclerView.class);
    target.searchResultRootView = Utils.findRequiredViewAsType(source, R.id.layout_search_root, "field 'searchResultRootView'", FrameLayout.class);
    target.secondTypeRoot = Utils.findRequiredViewAsType(source, R.id.second_type_root, "field 'secondTypeRoot'", LinearLayout.class);
    target.scSecondType = Utils.findRequiredViewAsType(source, R.id.scroll_group_type_second, "field 'scSecondType'", HorizontalScrollView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.imgError = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'imgError'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields are nulled, so a second `unbind` hits the check
    // above and throws instead of silently doing nothing.
    IMJoinGroupListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same twelve fields assigned in the constructor, nulled so the views are not
    // kept reachable through the activity after unbinding.
    target.layoutInput = null;
    target.etInput = null;
    target.tvSearchGroupNone = null;
    target.rgGroupType = null;
    target.rvList = null;
    target.rvSearchList = null;
    target.searchResultRootView = null;
    target.secondTypeRoot = null;
    target.scSecondType = null;
    target.layoutError = null;
    target.imgError = null;
    target.tvError = null;
  }
}
