/*
 * Connects the three annotated fields of VisitorAndRecommendActivity to their views, found by id
 * in the window's decor view or in a given root view. The lookups are required, so a missing id
 * fails at bind time. unbind clears the fields and can run only once.
 */
package top.ejj.jwh.module.im.visitor.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

public class VisitorAndRecommendActivity_ViewBinding implements Unbinder {
    private VisitorAndRecommendActivity target;

    @UiThread
    public VisitorAndRecommendActivity_ViewBinding(VisitorAndRecommendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VisitorAndRecommendActivity_ViewBinding(VisitorAndRecommendActivity target, View source) {
        this.target = target;

        target.rvPersonSame = Utils.findRequiredViewAsType(source, R.id.rv_person_same, "field 'rvPersonSame'", LRecyclerView.class);
        target.llRootEmpty = Utils.findRequiredView(source, R.id.ll_root_empty, "field 'llRootEmpty'");
        target.llRootRecommendEmpty = Utils.findRequiredViewAsType(source, R.id.root_recommend_empty, "field 'llRootRecommendEmpty'", LinearLayout.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        VisitorAndRecommendActivity target = this.target;
        // A second unbind throws, because the target was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Nulls the fields so that the activity's views are not used after unbinding.
        target.rvPersonSame = null;
        target.llRootEmpty = null;
        target.llRootRecommendEmpty = null;

    }
}
