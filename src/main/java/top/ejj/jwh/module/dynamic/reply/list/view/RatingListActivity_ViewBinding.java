/*
 * Looks up the five views the activity declares by id and assigns them to its fields, failing with
 * an error naming the field when a required view is missing. unbind clears the same fields again.
 */
package top.ejj.jwh.module.dynamic.reply.list.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

public class RatingListActivity_ViewBinding implements Unbinder {
    private RatingListActivity target;

    @UiThread
    public RatingListActivity_ViewBinding(RatingListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RatingListActivity_ViewBinding(RatingListActivity target, View source) {
        this.target = target;

        target.tab_type = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tab_type'", TabLayout.class);
        target.rv_rating = Utils.findRequiredViewAsType(source, R.id.rv_rating, "field 'rv_rating'", LRecyclerView.class);
        target.layout_input = Utils.findRequiredView(source, R.id.layout_input, "field 'layout_input'");
        target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", EditText.class);
        target.layout_send = Utils.findRequiredView(source, R.id.layout_send, "field 'layout_send'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RatingListActivity target = this.target;
        // A second unbind throws, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_type = null;
        target.rv_rating = null;
        target.layout_input = null;
        target.edt_input = null;
        target.layout_send = null;
    }
}
