/*
 * Calls the group QR presenter makes into its screen.
 */
package top.ejj.jwh.module.qrcode.view;

import top.ejj.jwh.IBaseView;

public interface IIMGroupQRCodeView extends IBaseView {

    void refreshViewEnable(boolean isEnable);

    void refreshQRCode(String qrcode);

}
