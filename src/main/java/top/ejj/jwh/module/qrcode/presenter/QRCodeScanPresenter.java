/*
 * Handles the results of the QR scan screen, both live camera hits and images picked from the
 * album. The delegate from getDelegate receives each camera decode, routes the text through
 * QRCodeUtils.parseResult and then restarts recognition. doAlbum opens a single-photo picker, and
 * the picker's result comes back through onActivityResult, which sends the first chosen file's
 * path to QRCodeUtils.decodeQRCode to be decoded in the background.
 */
package top.ejj.jwh.module.qrcode.presenter;

import android.content.Intent;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.base.utils.BaseUtils;
import com.base.utils.FileUtils;
import com.base.utils.ToastHelper;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import top.ejj.jwh.R;
import top.ejj.jwh.module.qrcode.utils.QRCodeUtils;
import top.ejj.jwh.module.qrcode.view.IQRCodeScanView;

/**
 * 描述：QRCodeScanActivity
 */
public class QRCodeScanPresenter implements IQRCodeScanPresenter {
    private IQRCodeScanView qrCodeScanView;

    public QRCodeScanPresenter(IQRCodeScanView qrCodeScanView) {
        this.qrCodeScanView = qrCodeScanView;
    }

    @Override
    public QRCodeView.Delegate getDelegate() {
        return new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                // Each decoded string is handed straight to parseResult, which opens a link, a
                // search page or a copy dialog depending on its form.
                QRCodeUtils.parseResult(qrCodeScanView.getBaseActivity(), result);
                ZXingView mQRCodeView = qrCodeScanView.getQRCodeView();
                if (mQRCodeView != null) {
                    // Recognition is started again after each hit so the camera keeps scanning;
                    // this is skipped if the view returns no scanner.
                    mQRCodeView.startSpot(); // 开始识别
                }
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                ToastHelper.getInstance().showLong(R.string.tips_qrcode_scan_camera_error);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null or empty list means nothing usable was picked, and then nothing happens.
        // Otherwise only the first item is decoded.
        List<LocalMedia> selectList = FileUtils.getActivityResultData(requestCode, resultCode, data);
        if (!BaseUtils.isEmptyList(selectList)) {
            String path = FileUtils.getLocalMediaPath(selectList.get(0));
            // decode the QRCode
            QRCodeUtils.decodeQRCode(qrCodeScanView.getBaseActivity(), path);
        }
    }

    @Override
    public void doAlbum() {
        // The pick result reaches the activity's onActivityResult, which forwards it to this
        // presenter's onActivityResult.
        qrCodeScanView.getBaseActivity().doSelectPhotoSingle(false, 1, 1);
    }
}
