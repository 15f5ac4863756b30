/*
 * Camera QR scanner screen that also accepts a QR image from the album. startActivity asks for
 * storage permission, then camera permission, and opens the screen only when both are granted. The
 * scanner is started in onStart, stopped in onStop and destroyed in onDestroy. Decoding results go
 * to the presenter's delegate, and the album button and its pick result are forwarded to the
 * presenter.
 */
package top.ejj.jwh.module.qrcode.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.base.activity.BaseFrameActivity;
import com.base.utils.PermissionHelper;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.qrcode.presenter.IQRCodeScanPresenter;
import top.ejj.jwh.module.qrcode.presenter.QRCodeScanPresenter;

public class QRCodeScanActivity extends BaseActivity implements IQRCodeScanView{

    private IQRCodeScanPresenter qrCodeScanPresenter;

    @BindView(R.id.qrcode)
    ZXingView    qrcode;

    private TextView    right_1;

    public static void startActivity(final BaseFrameActivity activity) {
        // The camera request is made only after storage is granted. If either permission is
        // denied, the screen is not opened.
        PermissionHelper.getInstance().requestStorage(activity, new PermissionHelper.PermissionListener() {
            @Override
            public void onPermissionsGranted() {
                PermissionHelper.getInstance().requestCamera(activity, new PermissionHelper.PermissionListener() {
                    @Override
                    public void onPermissionsGranted() {
                        Intent intent = new Intent(activity, QRCodeScanActivity.class);
                        // The screen is started for a result with request code 22.
                        activity.startActivityForResult(intent, 22);
                    }

                    @Override
                    public void onPermissionsDenied() {
                    }
                });
            }

            @Override
            public void onPermissionsDenied() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed on so the presenter can pick up an
        // album selection.
        qrCodeScanPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page animation is set before super.onCreate runs.
        super.setPageAnimation(PAGE_ANIMATION.ALPHA);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_qrcode_scan);
        super.setTitleBarContentOverlap();
        super.setTitleBarBackground(R.color.transparent);
        super.setTitleText(getString(R.string.title_activity_qrcode_scan));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        // Binding must happen before initView and initData, which use the qrcode view.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        qrcode.startCamera();
        // The preview and recognition restart each time the screen becomes visible, matching
        // stopCamera in onStop.
        qrcode.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStop() {
        qrcode.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        qrcode.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    private void initView() {
        // The title bar's right button, made visible above, is relabelled as the album entry.
        right_1 = getRight1();
        right_1.setText(R.string.album);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrCodeScanPresenter.doAlbum();
            }
        });
    }

    private void initData() {
        qrCodeScanPresenter = new QRCodeScanPresenter(this);
        // Scan results reach the presenter only through this delegate, so it has to be set before
        // the camera starts in onStart.
        qrcode.setDelegate(qrCodeScanPresenter.getDelegate());
    }

    @Override
    public ZXingView getQRCodeView() {
        return qrcode;
    }
}
