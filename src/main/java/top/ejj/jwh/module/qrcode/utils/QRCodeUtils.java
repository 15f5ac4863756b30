/*
 * Decodes QR codes and acts on the decoded text. A bitmap can be decoded synchronously; an image
 * path is decoded on a background AsyncTask that shows progress, holds the activity only weakly
 * and hands a non-empty result to parseResult. parseResult sends ftp, http and https text to URL
 * handling, sends all-digit text to a web search page and shows any other text in a dialog with a
 * copy button.
 */
package top.ejj.jwh.module.qrcode.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.base.BaseData;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.ClipboardHelper;
import com.base.utils.DialogHelper;
import com.base.utils.ToastHelper;

import java.lang.ref.WeakReference;

import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.utils.UriUtils;

/**
 * 描述：QRCodeUtils
 */
public class QRCodeUtils implements BaseData {

    /**
     * 同步解析二维码
     *
     * @param bitmap bitmap
     * @return 识别二维码为字符串
     */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        // Runs the decode on the calling thread, so callers on the UI thread block until it
        // finishes.
        return QRCodeDecoder.syncDecodeQRCode(bitmap);
    }

    /**
     * 异步解析二维码
     *
     * @param activity activity
     * @param path     path
     */
    public static void decodeQRCode(BaseActivity activity, String path) {
        DecodeTask task = new DecodeTask(activity);
        // Returns at once; progress, the decode and the follow-up handling all run inside
        // DecodeTask.
        task.execute(path);
    }

    /**
     * 二维码结果
     *
     * @param activity activity
     * @param result   result
     */
    public static void parseResult(BaseActivity activity, String result) {
        LogUtil.i("parseResult：" + result);
        if (result.startsWith("ftp://") || result.startsWith("http://") || result.startsWith("https://")) {
            UriUtils.parseUrl(activity, result);
        } else if (result.matches("^[0-9]+$")) {
            String url = "http://search.anccnet.com/searchResult2.aspx?keyword=%s";
            url = String.format(url, result);
            activity.doViewWeb(url);
        } else {
            showResultDialog(activity, result);
        }
    }

    /**
     * Shows the raw text with Cancel and Copy buttons. Both buttons dismiss the dialog, and Copy
     * also puts the unchanged text on the clipboard.
     */
    private static void showResultDialog(final BaseActivity activity, final String result) {
        String left = activity.getString(R.string.cancel);
        String right = activity.getString(R.string.title_qrcode_result_copy);
        DialogHelper.getInstance().showTwoButton(activity,
                result, left, right, false, true,
                new OnDialogButtonClickListener() {
                    @Override
                    public void onLeftButtonClick(View v) {
                        super.onLeftButtonClick(v);
                        DialogHelper.getInstance().dismiss(activity);
                    }

                    @Override
                    public void onRightButtonClick(View v) {
                        super.onRightButtonClick(v);
                        DialogHelper.getInstance().dismiss(activity);
                        ClipboardHelper.getInstance().copy(result);
                    }
                });
    }

    static class DecodeTask extends AsyncTask<String, Void, String> {
        /**
         * A weak reference keeps the task from holding the activity alive, so every callback
         * checks that the activity is still running before touching it.
         */
        private final WeakReference<BaseActivity> activity;

        DecodeTask(BaseActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            BaseActivity activity = this.activity.get();
            if (BaseUtils.isActivityRunning(activity)) {
                // The loading message is shown only if the activity still exists and is running
                // when the task starts.
                activity.showProgress(activity.getString(R.string.tips_qrcode_decode_loading));
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread and decodes the first path passed to execute.
            return QRCodeDecoder.syncDecodeQRCode(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // An empty or null result still shows the no-data toast even if the activity has gone,
            // because the toast does not go through the activity reference.
            if (BaseUtils.isEmptyString(result)) {
                BaseActivity activity = this.activity.get();
                if (BaseUtils.isActivityRunning(activity)) {
                    activity.dismissProgress();
                }
                ToastHelper.getInstance().showShort(R.string.tips_qrcode_decode_null_data);
            } else {
                BaseActivity activity = this.activity.get();
                if (BaseUtils.isActivityRunning(activity)) {
                    activity.dismissProgress();
                    // A decoded result is acted on only while the activity is running; otherwise
                    // it is dropped.
                    parseResult(activity, result);
                }
            }
        }
    }
}
