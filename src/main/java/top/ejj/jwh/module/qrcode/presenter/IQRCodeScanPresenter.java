/*
 * Scan screen presenter contract: it supplies the scanner callback, handles the album pick result
 * and opens the album.
 */
package top.ejj.jwh.module.qrcode.presenter;

import android.content.Intent;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * 描述：QRCodeScanActivity
 */
public interface IQRCodeScanPresenter {

    QRCodeView.Delegate getDelegate();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void doAlbum();
}
