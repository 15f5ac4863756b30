/*
 * Finds the fragment's four annotated views under a root view and assigns them to its fields, then
 * clears those fields again on unbind. The constructor fails if any of the required view ids is
 * missing from the layout. unbind may be called at most once, because a second call finds the
 * target already cleared and throws.
 */
package top.ejj.jwh.module.jurisdiction.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class JurisdictionFragment_ViewBinding implements Unbinder {
  private JurisdictionFragment target;

  @UiThread
  public JurisdictionFragment_ViewBinding(JurisdictionFragment target, View source) {
    this.target = target;

    target.srl_content = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srl_content'", SwipeRefreshLayout.class);
    target.layout_neighborhood_committee = Utils.findRequiredView(source, R.id.layout_neighborhood_committee, "field 'layout_neighborhood_committee'");
    target.tv_title_neighborhood_committee = Utils.findRequiredViewAsType(source, R.id.tv_title_neighborhood_committee, "field 'tv_title_neighborhood_committee'", TextView.class);
    target.rv_community = Utils.findRequiredViewAsType(source, R.id.rv_community, "field 'rv_community'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target and then nulling it first makes a repeated unbind fail fast instead of
    // touching the fragment's fields again.
    JurisdictionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_content = null;
    target.layout_neighborhood_committee = null;
    target.tv_title_neighborhood_committee = null;
    target.rv_community = null;
  }
}
