/*
 * Connects the single name view of a category row to the adapter's ViewHolder, and clears it in
 * unbind so the holder stops referring to that view.
 */
package top.ejj.jwh.module.im.group.type.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMGroupTypeChildRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private IMGroupTypeChildRecyclerAdapter.ViewHolder target;

    @UiThread
    public IMGroupTypeChildRecyclerAdapter$ViewHolder_ViewBinding(IMGroupTypeChildRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if tv_name is missing or is not a TextView; the quoted
        // field name goes into that error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IMGroupTypeChildRecyclerAdapter.ViewHolder target = this.target;
        // After the first unbind, target is null, so any later call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
    }
}
