/*
 * A ButterKnife binder that looks up the avatar image and the name text in a row view and assigns
 * them to the fields of the group list's ViewHolder. unbind clears those fields and may run only
 * once per binding.
 */
package top.ejj.jwh.module.im.contact.group.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMContactGroupListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private IMContactGroupListAdapter.ViewHolder target;

    @UiThread
    public IMContactGroupListAdapter$ViewHolder_ViewBinding(IMContactGroupListAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the row has no view with this id or the view has
        // another type, so the inflated layout must hold both views.
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IMContactGroupListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields makes a second unbind reach the exception
        // above.
        this.target = null;

        target.imgAvatar = null;
        target.tvName = null;
    }
}
