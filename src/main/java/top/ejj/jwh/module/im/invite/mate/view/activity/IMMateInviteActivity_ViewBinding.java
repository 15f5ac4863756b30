/*
 * Fills the activity's four view fields by looking up their ids under a root view, and clears them
 * again on unbind. Each lookup is required and typed, so a missing id or a view of the wrong class
 * throws while the binding is built.
 */
package top.ejj.jwh.module.im.invite.mate.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;

import top.ejj.jwh.R;

public class IMMateInviteActivity_ViewBinding implements Unbinder {
	private IMMateInviteActivity target;
	
	@UiThread
	public IMMateInviteActivity_ViewBinding(IMMateInviteActivity target) {
		// Uses the window's decor view as the root, so it only works after the content view has
		// been set.
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread
	public IMMateInviteActivity_ViewBinding(IMMateInviteActivity target, View source) {
		this.target = target;
		
		target.rv_selected = Utils.findRequiredViewAsType(source, R.id.rv_selected, "field 'rv_selected'", RecyclerView.class);
		target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", CleanEditText.class);
		target.rv_child = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rv_child'", RecyclerView.class);
		target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		IMMateInviteActivity target = this.target;
		// Unbinding is allowed once; a second call throws instead of silently nulling fields
		// again.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		
		target.rv_selected = null;
		target.edt_input = null;
		target.rv_child = null;
		target.rv_search = null;
	}
}
