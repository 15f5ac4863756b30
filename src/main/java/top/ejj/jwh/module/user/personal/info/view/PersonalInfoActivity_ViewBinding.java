/*
 * Binds and unbinds PersonalInfoActivity's view fields for ButterKnife. The constructor looks up
 * each annotated id under a root view and casts it to the field's type, failing when a view is
 * absent. unbind clears the same fields and refuses a second call.
 */
package top.ejj.jwh.module.user.personal.info.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
    private PersonalInfoActivity target;

    @UiThread
    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
        // With no explicit root, the window's decor view is searched, so the whole inflated layout
        // is covered.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the string
        // names the field in that error.
        target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
        target.layout_name = Utils.findRequiredView(source, R.id.layout_name, "field 'layout_name'");
        target.tv_content_name = Utils.findRequiredViewAsType(source, R.id.tv_content_name, "field 'tv_content_name'", TextView.class);
        target.layout_staff_title = Utils.findRequiredView(source, R.id.layout_staff_title, "field 'layout_staff_title'");
        target.tv_content_staff_title = Utils.findRequiredViewAsType(source, R.id.tv_content_staff_title, "field 'tv_content_staff_title'", TextView.class);
        target.layout_staff_desc = Utils.findRequiredView(source, R.id.layout_staff_desc, "field 'layout_staff_desc'");
        target.tv_content_staff_desc = Utils.findRequiredViewAsType(source, R.id.tv_content_staff_desc, "field 'tv_content_staff_desc'", TextView.class);
        target.layout_mobile = Utils.findRequiredView(source, R.id.layout_mobile, "field 'layout_mobile'");
        target.tv_content_mobile = Utils.findRequiredViewAsType(source, R.id.tv_content_mobile, "field 'tv_content_mobile'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a repeated unbind hits the IllegalStateException
        // instead of running again.
        PersonalInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field drops the activity's references to its views once unbinding
        // is done.
        target.img_avatar = null;
        target.layout_name = null;
        target.tv_content_name = null;
        target.layout_staff_title = null;
        target.tv_content_staff_title = null;
        target.layout_staff_desc = null;
        target.tv_content_staff_desc = null;
        target.layout_mobile = null;
        target.tv_content_mobile = null;
    }
}
