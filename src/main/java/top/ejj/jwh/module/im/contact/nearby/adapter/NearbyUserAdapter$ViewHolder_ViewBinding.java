/*
 * A ButterKnife binder for the nearby community rows. It assigns the avatar, name and count views
 * to the ViewHolder's fields when constructed, and nulls them again on unbind, which may run only
 * once.
 */
package top.ejj.jwh.module.im.contact.nearby.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class NearbyUserAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NearbyUserAdapter.ViewHolder target;

    @UiThread
    public NearbyUserAdapter$ViewHolder_ViewBinding(NearbyUserAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // tv_count is required as well, so a row layout without it makes the constructor throw.
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearbyUserAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this, calling unbind again throws the exception above instead of clearing the
        // fields twice.
        this.target = null;

        target.imgAvatar = null;
        target.tvName = null;
        target.tvCount = null;
    }
}
