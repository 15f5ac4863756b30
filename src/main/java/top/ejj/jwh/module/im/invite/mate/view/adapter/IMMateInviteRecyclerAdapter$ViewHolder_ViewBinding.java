/*
 * Assigns a row holder's CheckBox, avatar and name views from the row view passed as source, and
 * nulls all three on unbind. Calling unbind a second time throws IllegalStateException because
 * target is already cleared.
 */
package top.ejj.jwh.module.im.invite.mate.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMMateInviteRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private IMMateInviteRecyclerAdapter.ViewHolder target;

    @UiThread
    public IMMateInviteRecyclerAdapter$ViewHolder_ViewBinding(IMMateInviteRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the row layout lacks the id or the view there has
        // another type.
        target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IMMateInviteRecyclerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbSelect = null;
        target.imgAvatar = null;
        target.tvName = null;
    }
}
