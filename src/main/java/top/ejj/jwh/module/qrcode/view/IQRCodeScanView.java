/*
 * Lets the scan presenter reach the screen's scanner view.
 */
package top.ejj.jwh.module.qrcode.view;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import top.ejj.jwh.IBaseView;

/**
 * 描述：IQRCodeScanView
 */
public interface IQRCodeScanView extends IBaseView {
    ZXingView getQRCodeView();
}
