/*
 * Binds the activity's rv_option field to the RecyclerView with id rv_option under the source
 * view, which defaults to the window's decor view; unbind clears that field and drops the target.
 */
package top.ejj.jwh.module.dynamic.publish.options.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

/**
 * 描述: 选项卡
 */
public class OptionListActivity_ViewBinding implements Unbinder {
    private OptionListActivity target;

    @UiThread
    public OptionListActivity_ViewBinding(OptionListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OptionListActivity_ViewBinding(OptionListActivity target, View source) {
        this.target = target;

        target.rv_option = Utils.findRequiredViewAsType(source, R.id.rv_option, "field 'rv_option'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OptionListActivity target = this.target;
        // A second unbind call throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_option = null;
    }
}
