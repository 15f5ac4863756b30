/*
 * Operations the group QR code screen asks of its presenter: set the group, load the code, save
 * the image and share it.
 */
package top.ejj.jwh.module.qrcode.presenter;

public interface IIMGroupQRCodePresenter {

    void setGroupId(String groupId);

    void getData();

    void doSave();

    void doShare();

}
