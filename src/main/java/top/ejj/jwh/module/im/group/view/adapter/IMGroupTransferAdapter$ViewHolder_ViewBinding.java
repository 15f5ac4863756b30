/*
 * Assigns a row holder's avatar ImageView and name TextView from the row view passed as source,
 * and nulls them on unbind. Calling unbind twice throws IllegalStateException.
 */
package top.ejj.jwh.module.im.group.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMGroupTransferAdapter$ViewHolder_ViewBinding implements Unbinder {
    private IMGroupTransferAdapter.ViewHolder target;

    @UiThread
    public IMGroupTransferAdapter$ViewHolder_ViewBinding(IMGroupTransferAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the row layout lacks the id or the view there has
        // another type.
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IMGroupTransferAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgAvatar = null;
        target.tvName = null;
    }
}
