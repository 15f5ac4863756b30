/*
 * Fills the activity's @BindView fields from a view tree and clears them again. The one-argument
 * constructor uses the window's decor view as the root. The two-argument constructor finds each
 * view by id, checks its type and assigns it. The quoted string names the field in the error
 * raised when a required view is missing. searchRootView, tvSearchCancel and searchEdit are not
 * set here.
 */
package top.ejj.jwh.module.im.contact.recent.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

public class RecentRegisterUserListActivity_ViewBinding implements Unbinder {
    private RecentRegisterUserListActivity target;

    @UiThread
    public RecentRegisterUserListActivity_ViewBinding(RecentRegisterUserListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecentRegisterUserListActivity_ViewBinding(RecentRegisterUserListActivity target, View source) {
        this.target = target;

        target.layoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layoutInput'", LinearLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_user_list, "field 'rvList'", LRecyclerView.class);
        target.searchResultRootView = Utils.findRequiredViewAsType(source, R.id.layout_search_root, "field 'searchResultRootView'", FrameLayout.class);
        target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_user_result, "field 'rvSearchList'", RecyclerView.class);
        target.tvSearchUserNone = Utils.findRequiredViewAsType(source, R.id.tv_search_user_none, "field 'tvSearchUserNone'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        RecentRegisterUserListActivity target = this.target;
        // Works only once: it nulls the target and the five bound fields, and a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutInput = null;
        target.rvList = null;
        target.searchResultRootView = null;
        target.rvSearchList = null;
        target.tvSearchUserNone = null;
    }
}
