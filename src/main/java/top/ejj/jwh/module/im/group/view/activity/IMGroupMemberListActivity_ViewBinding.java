/*
 * Binds the activity's rvList field to the view with id im_group_member_list and clears it again
 * on unbind.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

public class IMGroupMemberListActivity_ViewBinding implements Unbinder {
    private IMGroupMemberListActivity target;

    @UiThread
    public IMGroupMemberListActivity_ViewBinding(IMGroupMemberListActivity target) {
        // Without an explicit root, views are searched under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IMGroupMemberListActivity_ViewBinding(IMGroupMemberListActivity target, View source) {
        this.target = target;

        // A missing or mistyped view makes this throw instead of leaving rvList null.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.im_group_member_list, "field 'rvList'", LRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        IMGroupMemberListActivity target = this.target;
        // Unbinding a second time throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
