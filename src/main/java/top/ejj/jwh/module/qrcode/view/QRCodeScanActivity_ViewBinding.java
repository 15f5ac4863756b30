/*
 * Assigns QRCodeScanActivity's one ZXingView field from the view with id qrcode in a root view,
 * and nulls it in unbind. The single-argument constructor searches the window's decor view.
 */
package top.ejj.jwh.module.qrcode.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import top.ejj.jwh.R;

public class QRCodeScanActivity_ViewBinding implements Unbinder {
  private QRCodeScanActivity target;

  @UiThread
  public QRCodeScanActivity_ViewBinding(QRCodeScanActivity target) {
    // The decor view holds the qrcode view only after setContentView, so binding has to come after
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeScanActivity_ViewBinding(QRCodeScanActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a ZXingView. The quoted name appears in that
    // error.
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ZXingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeScanActivity target = this.target;
    // Nulls target before the field, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcode = null;
  }
}
