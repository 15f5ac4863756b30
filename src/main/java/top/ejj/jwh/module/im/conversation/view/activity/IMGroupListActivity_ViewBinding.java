/*
 * Finds eleven of IMGroupListActivity's views by id in a source view and assigns them to its
 * package-visible fields, then nulls them on unbind. The title search views and the presenter are
 * not set here; the activity fills those itself. Each lookup names its field, so a missing id or
 * wrong view type fails at bind time with that field's name.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

@SuppressWarnings("all")
public class IMGroupListActivity_ViewBinding implements Unbinder {
  private IMGroupListActivity target;

  @UiThread
  public IMGroupListActivity_ViewBinding(IMGroupListActivity target) {
    // The single-argument form searches the whole decor view, so views anywhere in the content
    // layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupListActivity_ViewBinding(IMGroupListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws instead of returning null if the id is absent or the view is
    // not of the given class.
    target.layoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layoutInput'", LinearLayout.class);
    // The edt_input view is typed only as TextView, which matches the field's declared type.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'etInput'", TextView.class);
    target.tvSearchGroupNone = Utils.findRequiredViewAsType(source, R.id.tv_search_group_none, "field 'tvSearchGroupNone'", TextView.class);
    target.rgGroupType = Utils.findRequiredViewAsType(source, R.id.layout_group_type, "field 'rgGroupType'", RadioGroup.class);
    target.rbTypeAll = Utils.findRequiredViewAsType(source, R.id.type_all, "field 'rbTypeAll'", RadioButton.class);
    target.rbTypeLove = Utils.findRequiredViewAsType(source, R.id.type_love, "field 'rbTypeLove'", RadioButton.class);
    target.rbTypeFun = Utils.findRequiredViewAsType(source, R.id.type_fun, "field 'rbTypeFun'", RadioButton.class);
    target.rbTypeOther = Utils.findRequiredViewAsType(source, R.id.type_other, "field 'rbTypeOther'", RadioButton.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_group_list, "field 'rvList'", LRecyclerView.class);
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_group_result, "field 'rvSearchList'", RecyclerView.class);
    target.searchResultRootView = Utils.findRequiredViewAsType(source, R.id.layout_search_root, "field 'searchResultRootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupListActivity target = this.target;
    // Throws if unbind is called twice, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity no longer holds these views after
    // unbinding.
    target.layoutInput = null;
    target.etInput = null;
    target.tvSearchGroupNone = null;
    target.rgGroupType = null;
    target.rbTypeAll = null;
    target.rbTypeLove = null;
    target.rbTypeFun = null;
    target.rbTypeOther = null;
    target.rvList = null;
    target.rvSearchList = null;
    target.searchResultRootView = null;
  }
}
