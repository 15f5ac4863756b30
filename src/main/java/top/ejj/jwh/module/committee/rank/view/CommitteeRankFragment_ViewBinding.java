/*
 * Fills CommitteeRankFragment's view fields by looking each id up in a given root view, and clears
 * them again later. findRequiredView throws if an id is missing from the layout, and the AsType
 * variants also check the view class. As a result, a layout edit that removes a view or changes
 * its type fails when binding happens, not when the view is first used. unbind sets every field
 * and the stored target to null, and a second call throws.
 */
package top.ejj.jwh.module.committee.rank.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;
import top.ejj.jwh.view.LineChartView;

public class CommitteeRankFragment_ViewBinding implements Unbinder {

    /**
     * Holds the fragment until unbind; null means the bindings have already been cleared.
     */
    private CommitteeRankFragment target;

    /**
     * Looks up and assigns views, so it has to run on the UI thread.
     */
    @UiThread
    public CommitteeRankFragment_ViewBinding(CommitteeRankFragment target, View source) {
        this.target = target;

        target.srl_content = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srl_content'",
                SwipeRefreshLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'",
                TextView.class);

        // The layout_* click targets are bound as plain View because the fragment only sets
        // listeners and enabled or clickable state on them.
        target.layout_user_count_all = Utils.findRequiredView(source, R.id.layout_user_count_all, "field 'layout_user_count_all'");
        target.tv_user_count_all = Utils.findRequiredViewAsType(source, R.id.tv_user_count_all, "field 'tv_user_count_all'",
                TextView.class);
        target.layout_user_count_new = Utils.findRequiredView(source, R.id.layout_user_count_new, "field 'layout_user_count_new'");
        target.tv_user_count_new = Utils.findRequiredViewAsType(source, R.id.tv_user_count_new, "field 'tv_user_count_new'",
                TextView.class);
        target.layout_user_count_party = Utils.findRequiredView(source, R.id.layout_user_count_party, "field 'layout_user_count_party'");
        target.tv_user_count_party = Utils.findRequiredViewAsType(source, R.id.tv_user_count_party, "field 'tv_user_count_party'",
                TextView.class);

        target.layout_rank = Utils.findRequiredView(source, R.id.layout_rank, "field 'layout_rank'");
        target.tv_rank_title = Utils.findRequiredViewAsType(source, R.id.tv_rank_title, "field 'tv_rank_title'",
                TextView.class);
        target.tv_rank_content = Utils.findRequiredViewAsType(source, R.id.tv_rank_content, "field 'tv_rank_content'",
                TextView.class);
        // layout_rank_arrow is bound, but the fragment never sets a listener or state on it.
        target.layout_rank_arrow = Utils.findRequiredView(source, R.id.layout_rank_arrow, "field 'layout_rank_arrow'");

        target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'",
                TextView.class);
        target.layout_time = Utils.findRequiredView(source, R.id.layout_time, "field 'layout_time'");
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'",
                TextView.class);
        target.img_time_arrow = Utils.findRequiredViewAsType(source, R.id.img_time_arrow, "field 'img_time_arrow'",
                ImageView.class);
        target.lcv_trend = Utils.findRequiredViewAsType(source, R.id.lcv_trend, "field 'lcv_trend'",
                LineChartView.class);

        target.layout_statistics = Utils.findRequiredViewAsType(source, R.id.layout_statistics, "field 'layout_statistics'",
                LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the fragment reachable so its fields can still be cleared after
        // this.target is set to null.
        CommitteeRankFragment target = this.target;
        // Calling unbind a second time fails here rather than quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point, any fragment method that touches these fields, such as the refresh
        // methods or setViewEnable, would throw NullPointerException.
        target.srl_content = null;
        target.tv_title = null;

        target.layout_user_count_all = null;
        target.tv_user_count_all = null;
        target.layout_user_count_new = null;
        target.tv_user_count_new = null;
        target.layout_user_count_party = null;
        target.tv_user_count_party = null;

        target.layout_rank = null;
        target.tv_rank_title = null;
        target.tv_rank_content = null;
        target.layout_rank_arrow = null;

        target.tv_follow = null;
        target.layout_time = null;
        target.tv_time = null;
        target.img_time_arrow = null;
        target.lcv_trend = null;

        target.layout_statistics = null;
    }
}
