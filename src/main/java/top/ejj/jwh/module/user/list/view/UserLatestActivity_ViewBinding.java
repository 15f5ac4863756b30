/*
 * Binds UserLatestActivity's rv_user field to the view with that id and clears it on unbind.
 */
package top.ejj.jwh.module.user.list.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

public class UserLatestActivity_ViewBinding implements Unbinder {
    private UserLatestActivity target;

    @UiThread
    public UserLatestActivity_ViewBinding(UserLatestActivity target) {
        // Without an explicit root, the search starts at the window's decor view, so the layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserLatestActivity_ViewBinding(UserLatestActivity target, View source) {
        this.target = target;

        target.rv_user = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rv_user'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserLatestActivity target = this.target;
        // A second unbind fails fast, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_user = null;
    }
}
