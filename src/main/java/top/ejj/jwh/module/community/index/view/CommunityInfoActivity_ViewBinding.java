/*
 * Connects CommunityInfoActivity's text, pager, image-root and radio-group fields to the views
 * with matching ids, and nulls them on unbind. The one-argument constructor looks the views up
 * under the activity's window decor view.
 */
package top.ejj.jwh.module.community.index.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.RatioFrameLayout;

import top.ejj.jwh.R;

public class CommunityInfoActivity_ViewBinding implements Unbinder {
    private CommunityInfoActivity target;

    @UiThread
    public CommunityInfoActivity_ViewBinding(CommunityInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommunityInfoActivity_ViewBinding(CommunityInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view is of another type, so a layout
        // mismatch fails at bind time.
        target.tvCommunityText = Utils.findRequiredViewAsType(source, R.id.tv_text_community, "field 'tvCommunityText'", TextView.class);
        target.vpCommunityImg = Utils.findRequiredViewAsType(source, R.id.vp_community_img, "field 'vpCommunityImg'", ViewPager.class);
        target.layoutImgRoot = Utils.findRequiredViewAsType(source, R.id.layout_img_root, "field 'layoutImgRoot'", RatioFrameLayout.class);
        target.rgIndexImg = Utils.findRequiredViewAsType(source, R.id.rg_index_img, "field 'rgIndexImg'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityInfoActivity target = this.target;
        // Calling unbind twice throws; the target reference is cleared before its fields, so the
        // binding holds nothing afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCommunityText = null;
        target.vpCommunityImg = null;
        target.layoutImgRoot = null;
        target.rgIndexImg = null;
    }
}
