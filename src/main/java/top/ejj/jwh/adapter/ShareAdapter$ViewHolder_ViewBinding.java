/*
 * Binds ShareAdapter.ViewHolder's icon and title fields to the img_icon and tv_title views of a
 * grid cell, and clears both in unbind. A missing or wrongly typed view makes the constructor
 * throw, and a second unbind throws IllegalStateException.
 */
package top.ejj.jwh.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class ShareAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ShareAdapter.ViewHolder target;

    @UiThread
    public ShareAdapter$ViewHolder_ViewBinding(ShareAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields, so a repeated unbind is caught by the check above.
        this.target = null;

        target.imgIcon = null;
        target.tvTitle = null;
    }
}
