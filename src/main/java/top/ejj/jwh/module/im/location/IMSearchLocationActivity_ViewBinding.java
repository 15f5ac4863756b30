/*
 * Attaches six view fields of the location search activity to views found by id, and detaches them
 * on unbind. These include the map, two LRecyclerView lists, the search box, the list container
 * and the cancel button. The field names do not always match their ids: edtSearch comes from
 * edt_input and mapView from map. Each lookup is required, so a layout missing any of these ids or
 * holding the wrong view class fails while the binding is built.
 */
package top.ejj.jwh.module.im.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.base.view.CleanEditText;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

public class IMSearchLocationActivity_ViewBinding implements Unbinder {
  private IMSearchLocationActivity target;

  @UiThread
  public IMSearchLocationActivity_ViewBinding(IMSearchLocationActivity target) {
    // The decor view is the lookup root, so construct this only after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMSearchLocationActivity_ViewBinding(IMSearchLocationActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.lrvHalf = Utils.findRequiredViewAsType(source, R.id.lrv_half, "field 'lrvHalf'", LRecyclerView.class);
    target.lrvFull = Utils.findRequiredViewAsType(source, R.id.lrv_full, "field 'lrvFull'", LRecyclerView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtSearch'", CleanEditText.class);
    target.llRootLrv = Utils.findRequiredViewAsType(source, R.id.ll_root_lrv, "field 'llRootLrv'", LinearLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel_search, "field 'btnCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMSearchLocationActivity target = this.target;
    // A second unbind throws; the target is cleared before the fields so that this check keeps
    // working.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.lrvHalf = null;
    target.lrvFull = null;
    target.edtSearch = null;
    target.llRootLrv = null;
    target.btnCancel = null;
  }
}
