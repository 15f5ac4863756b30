/*
 * Connects CommitteeUserCountActivity's four view fields to the views with matching ids, and
 * clears them again on unbind. The one-argument constructor searches the activity's whole window,
 * while the two-argument one searches a given root view.
 */
package top.ejj.jwh.module.committee.rank.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class CommitteeUserCountActivity_ViewBinding implements Unbinder {
    private CommitteeUserCountActivity target;

    @UiThread
    public CommitteeUserCountActivity_ViewBinding(CommitteeUserCountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommitteeUserCountActivity_ViewBinding(CommitteeUserCountActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, so a layout
        // change shows up at bind time rather than as a null field later.
        target.srl_content = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srl_content'", SwipeRefreshLayout.class);
        target.tv_user_count = Utils.findRequiredViewAsType(source, R.id.tv_user_count, "field 'tv_user_count'", TextView.class);
        target.tv_committee = Utils.findRequiredViewAsType(source, R.id.tv_committee, "field 'tv_committee'", TextView.class);
        target.rv_community = Utils.findRequiredViewAsType(source, R.id.rv_community, "field 'rv_community'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommitteeUserCountActivity target = this.target;
        // A second unbind fails instead of silently doing nothing, and the target is dropped
        // before its fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srl_content = null;
        target.tv_user_count = null;
        target.tv_committee = null;
        target.rv_community = null;
    }
}
