/*
 * Binds the four views of IMCreateGroupActivity for ButterKnife. The constructor finds each id in
 * the source view and stores it in the matching activity field, and it fails when a view is
 * missing or has the wrong type. unbind nulls those fields and the stored target.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMCreateGroupActivity_ViewBinding implements Unbinder {
    private IMCreateGroupActivity target;

    @UiThread
    public IMCreateGroupActivity_ViewBinding(IMCreateGroupActivity target) {
        // The window's decor view is the default source, so the whole window is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IMCreateGroupActivity_ViewBinding(IMCreateGroupActivity target, View source) {
        this.target = target;

        target.imgGroupAvatar = Utils.findRequiredViewAsType(source, R.id.img_group_avatar, "field 'imgGroupAvatar'", ImageView.class);
        target.edtGroupName = Utils.findRequiredViewAsType(source, R.id.edt_group_name, "field 'edtGroupName'", EditText.class);
        target.tvGroupType = Utils.findRequiredViewAsType(source, R.id.tv_group_type, "field 'tvGroupType'", TextView.class);
        target.btnCreateGroupCommit = Utils.findRequiredViewAsType(source, R.id.btn_create_group_commit, "field 'btnCreateGroupCommit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IMCreateGroupActivity target = this.target;
        // The target is cleared below, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgGroupAvatar = null;
        target.edtGroupName = null;
        target.tvGroupType = null;
        target.btnCreateGroupCommit = null;
    }
}
