/*
 * Binds rv_committee for CommitteeRankListActivity and clears it again. The one-argument
 * constructor uses the window's decor view as the root, so the lookup covers the whole window.
 * unbind sets the field to null, and calling it twice throws.
 */
package top.ejj.jwh.module.committee.rank.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

public class CommitteeRankListActivity_ViewBinding implements Unbinder {

    private CommitteeRankListActivity target;

    @UiThread
    public CommitteeRankListActivity_ViewBinding(CommitteeRankListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommitteeRankListActivity_ViewBinding(CommitteeRankListActivity target, View source) {
        this.target = target;

        target.rv_committee = Utils.findRequiredViewAsType(source, R.id.rv_committee, "field 'rv_committee'",
                LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommitteeRankListActivity target = this.target;
        // Calling unbind a second time throws; the check relies on target being null after the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_committee = null;
    }
}
