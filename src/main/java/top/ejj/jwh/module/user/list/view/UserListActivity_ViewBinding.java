/*
 * Binds the six views UserListActivity reads by id, namely the input, cancel area, refresh layout,
 * both lists and the slogan, and clears them on unbind.
 */
package top.ejj.jwh.module.user.list.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;

import top.ejj.jwh.R;

public class UserListActivity_ViewBinding implements Unbinder {
    private UserListActivity target;

    @UiThread
    public UserListActivity_ViewBinding(UserListActivity target) {
        // Defaults the search root to the decor view, so setContentView must run before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserListActivity_ViewBinding(UserListActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or has another type, naming the quoted field;
        // the cancel area and slogan are bound as plain View.
        target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", CleanEditText.class);
        target.layout_cancel = Utils.findRequiredView(source, R.id.layout_cancel, "field 'layout_cancel'");
        target.srl_user = Utils.findRequiredViewAsType(source, R.id.srl_user, "field 'srl_user'", SwipeRefreshLayout.class);
        target.rv_user = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rv_user'", RecyclerView.class);
        target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
        target.layout_slogan = Utils.findRequiredView(source, R.id.layout_slogan, "field 'layout_slogan'");
    }

    @Override
    @CallSuper
    public void unbind() {
        UserListActivity target = this.target;
        // Calling unbind twice fails here because target was nulled the first time; the fields are
        // then nulled so the activity no longer holds the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_input = null;
        target.layout_cancel = null;
        target.srl_user = null;
        target.rv_user = null;
        target.rv_search  = null;
        target.layout_slogan  = null;
    }
}
