/*
 * Wires ContactFragment's annotated view fields to views found by id under the given root, and
 * clears them again on unbind. The constructor fills all nine fields at once, and unbind nulls
 * each of them so the fragment no longer holds the views. A binding can be unbound once; the
 * stored target is what detects a second call.
 */
package top.ejj.jwh.module.contact.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    // Each lookup is required. If an id is absent from the layout, ButterKnife throws, and the
    // description string names the field in the error message.
    target.srl_content = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srl_content'", SwipeRefreshLayout.class);
    target.layout_mobile = Utils.findRequiredView(source, R.id.layout_mobile, "field 'layout_mobile'");
    target.layout_wechat = Utils.findRequiredView(source, R.id.layout_wechat, "field 'layout_wechat'");
    target.layout_qq = Utils.findRequiredView(source, R.id.layout_qq, "field 'layout_qq'");
    target.layout_neighbor_joined = Utils.findRequiredView(source, R.id.layout_neighbor_joined, "field 'layout_neighbor_joined'");
    target.tv_badge_neighbor_joined = Utils.findRequiredViewAsType(source, R.id.tv_badge_neighbor_joined, "field 'tv_badge_neighbor_joined'", TextView.class);
    target.layout_chat_group = Utils.findRequiredView(source, R.id.layout_chat_group, "field 'layout_chat_group'");
    target.layout_colleague = Utils.findRequiredView(source, R.id.layout_colleague, "field 'layout_colleague'");
    target.rv_community = Utils.findRequiredViewAsType(source, R.id.rv_community, "field 'rv_community'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // The target is set to null below, so a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the views, so the view tree can
    // be released while the fragment lives on.
    target.srl_content = null;
    target.layout_mobile = null;
    target.layout_wechat = null;
    target.layout_qq = null;
    target.layout_neighbor_joined = null;
    target.tv_badge_neighbor_joined = null;
    target.layout_chat_group = null;
    target.layout_colleague = null;
    target.rv_community = null;
  }
}
