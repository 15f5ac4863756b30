/*
 * Fetches a group's QR code data for one group id, shows the code image and then lets the user
 * save or share it. getData sends the request and, on success, stores the response JSON in
 * shareObj, passes its "qrcode" value to the view and enables the save and share controls. doSave
 * downloads that same "qrcode" URL to a local file and reports the saved path in a dialog. doShare
 * opens the share picker and shares the stored JSON. setGroupId must run before getData, and
 * doSave and doShare do nothing until a load has succeeded.
 */
package top.ejj.jwh.module.qrcode.presenter;

import com.base.utils.DialogHelper;
import com.base.utils.FileUtils;
import com.base.utils.net.NetDownloadHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.io.File;

import org.json.JSONObject;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.model.Share;
import top.ejj.jwh.module.media.utils.MediaUtils;
import top.ejj.jwh.module.qrcode.view.IIMGroupQRCodeView;
import top.ejj.jwh.module.share.utils.ShareHelper;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * 描述：群二维码
 */
public class IMGroupQRCodePresenter implements IIMGroupQRCodePresenter {
    private IIMGroupQRCodeView imGroupQRCodeView;
    private String            groupId;
    /**
     * Holds the data from the last successful load; it stays null until then, which is what makes
     * doSave and doShare return early.
     */
    private JSONObject        shareObj;

    public IMGroupQRCodePresenter(IIMGroupQRCodeView imGroupQRCodeView) {
        this.imGroupQRCodeView = imGroupQRCodeView;
        // Save and share start disabled here and are enabled only in getData's success callback,
        // once shareObj holds data.
        this.imGroupQRCodeView.refreshViewEnable(false);
    }

    @Override
    public void setGroupId(String groupId) {
        // getData sends this value with its request, so it has to be set first.
        this.groupId = groupId;
    }

    @Override
    public void getData() {
        imGroupQRCodeView.showProgress();
        NetHelper.getInstance().getIMGroupQRCode(imGroupQRCodeView.getBaseActivity(), groupId,
            new NetRequestCallBack() {
                @Override
                public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    shareObj = responseInfo.getDataObj();
                    imGroupQRCodeView.refreshQRCode(shareObj.optString("qrcode"));
                    imGroupQRCodeView.refreshViewEnable(true);
                }

                @Override
                public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                }
            }, new NetRequestFailCallBack() {
                @Override
                public void onReload() {
                    // A reload from the failure UI sends the same request again with the current
                    // groupId.
                    getData();
                }
            });
    }

    @Override
    public void doSave() {
        if (shareObj == null) {
            return;
        }
        BaseActivity activity = imGroupQRCodeView.getBaseActivity();
        // The same "qrcode" value that refreshQRCode displays is used as the download source.
        String url = shareObj.optString("qrcode");
        imGroupQRCodeView.showProgress(activity.getString(R.string.tips_download_prepare));
        // The file name is the current time in milliseconds plus the type suffix taken from the
        // URL, so with millis 1000 and a suffix of .png the file is "1000.png".
        NetDownloadHelper.getInstance().download(url, System.currentTimeMillis() + FileUtils.getLastImgType(url),
            new NetRequestCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onCancelled() {
                    imGroupQRCodeView.dismissProgress();
                    super.onCancelled();
                }

                @Override
                public void onLoading(long total, long current, float progress, boolean isDownloading) {
                    super.onLoading(total, current, progress, isDownloading);
                    // The progress text is rebuilt from the latest fraction on every loading
                    // callback, replacing the preparing message shown before the download started.
                    String loadingTips = NetDownloadHelper.getInstance().getLoadingTips(activity, progress);
                    imGroupQRCodeView.showProgress(loadingTips);
                }

                @Override
                public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    imGroupQRCodeView.dismissProgress();
                    File file = responseInfo.getFile();
                    MediaUtils.refresh(activity, file);
                    // The message shows the saved file's absolute path, after the file has first
                    // been passed to MediaUtils.refresh.
                    String result = activity.getString(R.string.tips_download_success_path, file.getAbsolutePath());
                    DialogHelper.getInstance().showOneButtonDefault(activity, result, true);
                }

                @Override
                public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    imGroupQRCodeView.dismissProgress();
                    imGroupQRCodeView.showNetFailureDialog(responseInfo);
                }
            });
    }

    @Override
    public void doShare() {
        if (shareObj == null) {
            return;
        }
        BaseActivity activity = imGroupQRCodeView.getBaseActivity();
        ShareHelper.getInstance().showSharePopView(activity, new ShareHelper.OnShareClickListener() {
            @Override
            public void onShareClick(Share item) {
                // The whole response object goes to ShareHelper together with the share target the
                // user picked.
                ShareHelper.getInstance().share(activity, shareObj, item, null);
            }
        });
    }
}
