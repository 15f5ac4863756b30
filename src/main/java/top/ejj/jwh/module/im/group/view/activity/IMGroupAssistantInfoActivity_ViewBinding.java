/*
 * Binds the eleven views of IMGroupAssistantInfoActivity for ButterKnife. The constructor finds
 * each id in the source view and assigns it to the activity field of the same name, failing when a
 * view is missing or has another type. unbind releases the activity by nulling every one of those
 * fields and the stored target.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMGroupAssistantInfoActivity_ViewBinding implements Unbinder {
    private IMGroupAssistantInfoActivity target;

    @UiThread
    public IMGroupAssistantInfoActivity_ViewBinding(IMGroupAssistantInfoActivity target) {
        // The decor view is used as the default source, so the ids are looked up across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IMGroupAssistantInfoActivity_ViewBinding(IMGroupAssistantInfoActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given class; the field text names the
        // field in the failure message.
        target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
        target.content_qa = Utils.findRequiredViewAsType(source, R.id.content_qa, "field 'content_qa'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
        target.tab_qa = Utils.findRequiredViewAsType(source, R.id.tab_qa, "field 'tab_qa'", TextView.class);
        target.content_new = Utils.findRequiredViewAsType(source, R.id.content_new, "field 'content_new'", TextView.class);
        target.content_welcome = Utils.findRequiredViewAsType(source, R.id.content_welcome, "field 'content_welcome'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.qa = Utils.findRequiredViewAsType(source, R.id.qa, "field 'qa'", LinearLayout.class);
        target.welcome = Utils.findRequiredViewAsType(source, R.id.welcome, "field 'welcome'", LinearLayout.class);
        target.new_l = Utils.findRequiredViewAsType(source, R.id.new_l, "field 'new_l'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IMGroupAssistantInfoActivity target = this.target;
        // The target is cleared just below, so calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled in the same order they were bound, so the activity no longer
        // references the views.
        target.summary = null;
        target.content_qa = null;
        target.name = null;
        target.tag = null;
        target.tab_qa = null;
        target.content_new = null;
        target.content_welcome = null;
        target.avatar = null;
        target.qa = null;
        target.welcome = null;
        target.new_l = null;
    }
}
