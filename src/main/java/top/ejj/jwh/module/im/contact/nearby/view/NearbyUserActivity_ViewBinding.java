/*
 * Looks up the five views NearbyUserActivity marks with @BindView and assigns them to its fields;
 * unbind sets those fields back to null. ButterKnife.bind in the activity creates it.
 */
package top.ejj.jwh.module.im.contact.nearby.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class NearbyUserActivity_ViewBinding implements Unbinder {
  private NearbyUserActivity target;

  @UiThread
  public NearbyUserActivity_ViewBinding(NearbyUserActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyUserActivity_ViewBinding(NearbyUserActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or has the wrong type,
    // so the layout must contain all five ids.
    target.layoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layoutInput'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_user_list, "field 'rvList'", RecyclerView.class);
    target.searchResultRootView = Utils.findRequiredViewAsType(source, R.id.layout_search_root, "field 'searchResultRootView'", FrameLayout.class);
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_user_result, "field 'rvSearchList'", RecyclerView.class);
    target.tvSearchGroupNone = Utils.findRequiredViewAsType(source, R.id.tv_search_group_none, "field 'tvSearchGroupNone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyUserActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutInput = null;
    target.rvList = null;
    target.searchResultRootView = null;
    target.rvSearchList = null;
    target.tvSearchGroupNone = null;
  }
}
