/*
 * Fills the fragment's three annotated view fields from the inflated layout by id and clears them
 * on unbind. Utils.findRequiredView fails with an error naming the field if an id is missing, and
 * a second unbind throws because target is already null.
 */
package top.ejj.jwh.module.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

/**
 * @ClassName HomepageFragment_ViewBinding
 */
public class HomepageFragment_ViewBinding implements Unbinder {
	private HomepageFragment target;

	@UiThread
	public HomepageFragment_ViewBinding(HomepageFragment target, View source) {
		this.target = target;

		target.layout_title_bar = Utils.findRequiredView(source, R.id.layout_title_bar, "field 'layout_title_bar'");
	    target.rv_dynamic  = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rv_dynamic'", LRecyclerView.class);
	    target.layout_error   = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error'");
	}

	@Override
	@CallSuper
	public void unbind() {
		HomepageFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields so any later unbind hits the check above.
		this.target = null;

		target.layout_title_bar    = null;
	    target.rv_dynamic          = null;
	    target.layout_error        = null;
	}
}
