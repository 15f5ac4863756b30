/*
 * Screen showing the QR code for one chat group, with save and share buttons. startActivity puts
 * the group id into a "Bundle" extra. onCreate reads it back, creates the presenter and starts the
 * load, and the presenter calls back into refreshQRCode and refreshViewEnable. The two buttons
 * forward to the presenter's doSave and doShare.
 */
package top.ejj.jwh.module.qrcode.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.utils.ImageLoader;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.qrcode.presenter.IIMGroupQRCodePresenter;
import top.ejj.jwh.module.qrcode.presenter.IMGroupQRCodePresenter;

public class IMGroupQRCodeActivity extends BaseActivity implements IIMGroupQRCodeView {

    private IIMGroupQRCodePresenter imGroupQRCodePresenter;
    @BindView(R.id.img_qrcode)
    ImageView                       img_qrcode;
    @BindView(R.id.layout_save)
    View                            layout_save;
    @BindView(R.id.layout_share)
    View                            layout_share;

    /**
     * The "Bundle" and "GroupId" keys must match the ones read in initData, or the screen opens
     * with no group.
     */
    public static void startActivity(BaseFrameActivity activity, String groupId) {
        Intent intent = new Intent(activity, top.ejj.jwh.module.qrcode.view.IMGroupQRCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("GroupId", groupId);
        intent.putExtra("Bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_im_group_qrcode);
        super.setTitleText(getString(R.string.title_activity_im_group_qrcode));
        super.setLeft1Visibility(true);
        // Views must be bound before setListener runs, because the listeners are attached to
        // layout_save and layout_share.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
    }

    private void setListener() {
        layout_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imGroupQRCodePresenter.doSave();
            }
        });
        layout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imGroupQRCodePresenter.doShare();
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without the extra bundle, no presenter is created and no data is requested.
        if (bundle == null) {
            return;
        }
        imGroupQRCodePresenter = new IMGroupQRCodePresenter(this);
        imGroupQRCodePresenter.setGroupId(bundle.getString("GroupId"));
        imGroupQRCodePresenter.getData();
    }

    @Override
    public void refreshViewEnable(boolean isEnable) {
        // Both buttons are switched together: disabled by the presenter's constructor and enabled
        // after a successful load.
        layout_save.setEnabled(isEnable);
        layout_share.setEnabled(isEnable);
    }

    @Override
    public void refreshQRCode(String qrcode) {
        // The image is loaded straight from the "qrcode" string the presenter received.
        ImageLoader.with(activity).load(qrcode).into(img_qrcode);
    }
}
