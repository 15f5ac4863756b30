/*
 * Binds and releases the rv_user view of a BlacklistActivity. The one-argument constructor uses
 * the window's decor view as the source, and unbind clears both the field and the stored target.
 */
package top.ejj.jwh.module.blacklist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class BlacklistActivity_ViewBinding implements Unbinder {
    private BlacklistActivity target;

    @UiThread
    public BlacklistActivity_ViewBinding(BlacklistActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlacklistActivity_ViewBinding(BlacklistActivity target, View source) {
        this.target = target;

        // Looks up R.id.rv_user in source as a RecyclerView, failing when the view is absent.
        target.rv_user = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rv_user'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BlacklistActivity target = this.target;
        // A second unbind throws, because the first call sets the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_user = null;
    }
}
