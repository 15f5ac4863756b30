/*
 * Looks up each layout view the activity uses by id, casts it and stores it in the matching
 * activity field, then clears those fields again on unbind. Only the seven annotated views are
 * handled; the search title bar views are left to the activity.
 */
package top.ejj.jwh.module.im.contact.group.view.activity;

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

public class IMContactGroupListActivity_ViewBinding implements Unbinder {
    private IMContactGroupListActivity target;

    @UiThread
    public IMContactGroupListActivity_ViewBinding(IMContactGroupListActivity target) {
        // With only the activity given, lookups search its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IMContactGroupListActivity_ViewBinding(IMContactGroupListActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type; the quoted field
        // name goes into that error.
        target.llRootGroupNone = Utils.findRequiredViewAsType(source, R.id.ll_root_mate_none, "field 'llRootGroupNone'", LinearLayout.class);
        target.llRootGroupList = Utils.findRequiredViewAsType(source, R.id.ll_root_mate_list, "field 'llRootGroupList'", LinearLayout.class);
        target.flRootSearchGroup = Utils.findRequiredViewAsType(source, R.id.fl_root_search_mate, "field 'flRootSearchGroup'", FrameLayout.class);

        target.llInputCounterfeit = Utils.findRequiredViewAsType(source, R.id.ll_input_counterfeit, "field 'llInputCounterfeit'", LinearLayout.class);

        target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_mate, "field 'rvGroup'", RecyclerView.class);
        target.tvSearchGroupNone = Utils.findRequiredViewAsType(source, R.id.tv_search_mate_none, "field 'tvSearchGroupNone'", TextView.class);
        target.rvSearchGroup = Utils.findRequiredViewAsType(source, R.id.rv_search_mate, "field 'rvSearchGroup'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        IMContactGroupListActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity holding the views after unbinding.
        target.llRootGroupNone = null;
        target.llRootGroupList = null;
        target.flRootSearchGroup = null;

        target.llInputCounterfeit = null;

        target.rvGroup = null;

        target.tvSearchGroupNone = null;
        target.rvSearchGroup = null;
    }
}
