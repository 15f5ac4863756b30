/*
 * Links the group QR screen's three annotated fields to views in its layout, and clears them again
 * on unbind.
 */
package top.ejj.jwh.module.qrcode.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

/**
 * 描述：IMGroupQRCodeActivity
 */
public class IMGroupQRCodeActivity_ViewBinding implements Unbinder {
    private IMGroupQRCodeActivity target;

    @UiThread
    public IMGroupQRCodeActivity_ViewBinding(IMGroupQRCodeActivity target) {
        // With no source view given, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IMGroupQRCodeActivity_ViewBinding(IMGroupQRCodeActivity target, View source) {
        this.target = target;

        // The required lookups fail with the quoted field name if the layout has no view with that
        // id.
        target.img_qrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'img_qrcode'", ImageView.class);
        target.layout_save = Utils.findRequiredView(source, R.id.layout_save, "field 'layout_save'");
        target.layout_share = Utils.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
    }

    @CallSuper
    @Override
    public void unbind() {
        IMGroupQRCodeActivity target = this.target;
        // The target is cleared here, so a second unbind fails with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_qrcode = null;
        target.layout_save = null;
        target.layout_share = null;
    }
}
