/*
 * Runs file downloads through one shared helper: download builds a NetRequest, saves into
 * BaseInfo.savePath when no directory is given, and stores the returned Cancelable so cancel can
 * stop it; each call overwrites that, so cancel reaches only the latest download.
 */
package com.base.utils.net;

import com.base.BaseInfo;
import com.base.R;
import com.base.activity.BaseFrameActivity;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

//下载文件统一工具类
//使用单例模式
public class NetDownloadHelper {
    /**
     * Holder class creates the instance once, on the first getInstance call.
     */
    private static class NetDownloadHelperHolder {
        private static final NetDownloadHelper instance = new NetDownloadHelper();
    }

    public static NetDownloadHelper getInstance() {
        return NetDownloadHelperHolder.instance;
    }

    private NetDownloadHelper() {
    }

    private Callback.Cancelable cancelable;
    private NetRequest request;

    //下载
    public void download(String url, String filename, NetRequestCallBack callBack) {
        download(url, null, filename, callBack);
    }

    //下载
    public void download(String url,File saveDir, String filename, NetRequestCallBack callBack) {
        request = new NetRequest(url, true);
        if (saveDir == null) {
            saveDir = BaseInfo.savePath;
        }
        cancelable = request.download(saveDir, filename, callBack);
    }

    //取消下载
    public void cancel() {
        LogUtil.e("download cancel");
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    public String getLoadingTips(BaseFrameActivity mActivity, float progress) {
        // Truncates toward zero: 0.425 gives 42 and the loading text with "42%", 1.0 or more gives
        // the success text, and only values at or below -0.01 return null.
        int prog = (int) (progress * 100);
        if (prog >= 0) {
            String message = mActivity.getString(R.string.tips_download_loading, prog + "%");
            if (prog >= 100) {
                message = mActivity.getString(R.string.tips_download_success);
            }
            return message;
        }
        return null;
    }


}
