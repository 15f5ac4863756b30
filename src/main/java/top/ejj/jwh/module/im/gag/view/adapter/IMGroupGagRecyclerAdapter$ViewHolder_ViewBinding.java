/*
 * Connects a muted-member row's avatar, name, description and unmute-button views to the adapter's
 * ViewHolder fields. The constructor finds and casts each view by id. unbind later nulls them so
 * the holder stops referring to the row's views.
 */
package top.ejj.jwh.module.im.gag.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMGroupGagRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private IMGroupGagRecyclerAdapter.ViewHolder target;

    @UiThread
    public IMGroupGagRecyclerAdapter$ViewHolder_ViewBinding(IMGroupGagRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from the row or the view has another
        // type; the quoted field name appears in that error.
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IMGroupGagRecyclerAdapter.ViewHolder target = this.target;
        // After the first unbind, target is null, so any further call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgAvatar = null;
        target.tvName = null;
        target.tvDesc = null;
        target.tvCancel = null;
    }
}
