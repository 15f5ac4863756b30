/*
 * Adds a short-video button to the Rong chat extension bar. A click checks storage and camera
 * permissions and opens the host activity's video picker. The picked file is uploaded to the app's
 * server, and an IMVideoMessage carrying the returned URL, cover and size is then sent into the
 * current conversation. The context saved in obtainTitle, the conversation captured in onClick and
 * the queue of files to upload are fields shared by these steps, so both calls must happen before
 * a picker result arrives. sendMicroVideoMessage is a second route that lets the SDK's
 * media-upload callback run the same upload and send a MicroVideoMessage.
 */
package top.ejj.jwh.module.im.utils.extension;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.base.BaseInfo;
import com.base.activity.BaseFrameActivity;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.FileUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.utils.net.NetUploadHelper;
import com.luck.picture.lib.entity.LocalMedia;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.plugin.image.PictureSelectorActivity;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.utils.message.IMVideoMessage;
import top.ejj.jwh.module.im.utils.message.MicroVideoMessage;

/**
 * <b>描    述：</b>自定义消息扩展小视频<br>
 */
public class MicroVideoExtensionPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {

    /**
     * Request code handed to FileUtils.getActivityResultData in onActivityResult to pick out this
     * plugin's result.
     */
    private static final int REQUEST_CODE_VIDEO = 40;
    /**
     * Batch size used with the remaining queue length to number progress as index/total; nothing
     * here changes it from 1.
     */
    private int totalSize = 1;
    /**
     * Files still waiting for upload; recreated on each click, refilled from the picker result,
     * and an entry is removed once its upload succeeds.
     */
    private List<File> uploadFileList;
    /**
     * Set in obtainTitle and cast to BaseActivity for every progress and error dialog, so it must
     * be an activity of that type.
     */
    Context context;
    Conversation.ConversationType conversationType;
    String targetId;
    /**
     * Length of the file being uploaded, read in doUploadFile; sendMicroVideoMessage passes it on
     * to MicroVideoMessage as an int.
     */
    long duration;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_image_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        // The context is kept because the upload callbacks need an activity for their dialogs and
        // receive none themselves.
        this.context = context;
        return context.getString(R.string.im_title_short_video);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Conversation type and target are stored here and read when the message is built, so the
        // result goes to the conversation open at click time.
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        // A fresh list per click drops any files left over from an earlier selection.
        uploadFileList = new ArrayList<>();
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,//文件读写权限
                Manifest.permission.CAMERA};//摄像头权限
        // When both permissions are already held the picker opens at once; otherwise the request
        // goes through the extension, and onRequestPermissionResult re-enters this method once
        // they are granted.
        if (PermissionCheckUtil.checkPermissions(currentFragment.getContext(), permissions)) {
            // The cast assumes the fragment is hosted by a BaseFrameActivity; a null context skips
            // opening the picker.
            if (currentFragment.getContext() != null) {
                int REQUEST_CODE = 808;
                ((BaseFrameActivity) currentFragment.getContext()).doSelectVideo(1, REQUEST_CODE);
            }
        } else {
            // Passing this plugin as the callback routes the grant result to
            // onRequestPermissionResult.
            extension.requestPermissionForPluginResult(permissions, 255, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // FileUtils extracts the picked media for REQUEST_CODE_VIDEO; an empty result leaves the
        // queue untouched and starts no upload.
        List<LocalMedia> resultList = FileUtils.getActivityResultData(requestCode, resultCode, data, REQUEST_CODE_VIDEO);
        if (!BaseUtils.isEmptyList(resultList)) {
            // Clearing first makes the queue hold exactly this selection, so progress numbering
            // starts at the first file.
            uploadFileList.clear();
            for (LocalMedia localMedia : resultList) {
                uploadFileList.add(new File(FileUtils.getLocalMediaPath(localMedia)));
            }
            doUploadFile();
        }
    }

    private void doUploadFile() {
        // Remaining count; with totalSize 1 and one file queued, index is 1 - 1 + 1 = 1 and the
        // label reads "1/1".
        int currentSize = uploadFileList.size();//还有多少个未处理完
        // An empty queue means nothing is left to send, so the progress dialog is closed and no
        // upload starts.
        if (currentSize <= 0) {
            ((BaseActivity) context).dismissProgress();
            return;
        }
        // Files already done plus one; for example, totalSize 3 with 2 files left gives 3 - 2 + 1
        // = 2, shown as "2/3".
        final int index = totalSize - currentSize + 1;
        final String progressNum = "\n" + index + "/" + totalSize;
        ((BaseActivity) context).showProgress(((BaseActivity) context).getString(R.string.tips_upload_prepare) + progressNum);
        // The head of the queue is always taken; the success callback removes it afterwards.
        final File uploadFile = uploadFileList.get(0);
        try {
            // If reading the duration fails, the error is only printed and duration keeps its
            // previous value.
            duration = FileUtils.getLocalVideoDuration(uploadFile.getCanonicalPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //调用方法上传
        doUploadMicroVideo(uploadFile, progressNum);
    }

    /**
     * 上传小视频
     *
     * @param video 小视频
     */

    private void doUploadMicroVideo(final File video, final String progressNum) {
        // Progress callbacks redraw the dialog as the upload label plus the index/total suffix,
        // and the chat message is sent only from onSuccess.
        NetUploadHelper.getInstance().upload(video, new NetRequestCallBack() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCancelled() {
                ((BaseActivity) context).dismissProgress();
                // A cancelled upload closes the dialog and sends nothing, leaving the file in the
                // queue.
                super.onCancelled();
            }

            @Override
            public void onLoading(long total, long current, float progress, boolean isDownloading) {
                super.onLoading(total, current, progress, isDownloading);
                String loadingTips = NetUploadHelper.getInstance().getLoadingTips((BaseActivity) context, progress);
                ((BaseActivity) context).showProgress(loadingTips + progressNum);
            }

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) { // 上传成功
                ((BaseActivity) context).dismissProgress();
                // The server's file record is linked to the local file, so the message can carry
                // both the remote URL and the local path.
                MFile mFile = responseInfo.getmFile();
                mFile.setFile(video);
                // Removing the finished file keeps uploadFileList limited to files still pending.
                uploadFileList.remove(video);
                sendVideoMessage(video.getAbsolutePath(), mFile);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) { // 上传失败
                ((BaseActivity) context).dismissProgress();
                ((BaseActivity) context).showNetFailureDialog(responseInfo);
            }

        });
    }

    /**
     * 发送小视频消息
     *
     * @param localPath 本地文件路径
     * @param mFile     后台上传返回的文件消息
     */
    private void sendVideoMessage(String localPath, MFile mFile) {
        // The last argument is the current user's id, or an empty string when BaseInfo.me is not
        // set.
        IMVideoMessage videoMessage = IMVideoMessage.obtain(mFile.getCover()
                , mFile.getCoverBase64()
                , mFile.getDuration_formatted()
                , mFile.getHeight()
                , mFile.getWidth()
                , mFile.getName()
                , mFile.getUrl()
                , localPath
                , BaseInfo.me != null ? BaseInfo.me.getId() : "");

        // "发送了短视频" is passed as the push content with no push data; the empty callbacks mean the
        // send status is not acted on here.
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, videoMessage)
                , "发送了短视频"
                , null
                , new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        //消息本地数据库存储成功的回调

                    }

                    @Override
                    public void onSuccess(Message message) {
                        //消息通过网络发送成功的回调

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        //消息发送失败的回调

                    }
                });

    }

    /**
     * Here the SDK drives the send: sendMediaMessage calls onAttached, which uploads the file
     * itself and reports the resulting URL, or an error, to the uploader.
     */
    private void sendMicroVideoMessage(final File file, final String progressNum) {
        final MicroVideoMessage microVideoMessage = MicroVideoMessage.obtain(Uri.fromFile(file), (int) duration);
        // Initial width and height; both are overwritten with the server's values once the upload
        // succeeds.
        microVideoMessage.setWidth(160);
        microVideoMessage.setHeight(90);
        IRongCallback.ISendMediaMessageCallbackWithUploader listener =
                new IRongCallback.ISendMediaMessageCallbackWithUploader() {

                    @Override
                    public void onAttached(final Message message, final IRongCallback.MediaMessageUploader uploader) {
                        //实现自己的上传，上传成功之后将上传后的文件 URL 设置给 MediaMessageUploader，调用 success 方法，或调用 error 方法。
                        NetUploadHelper.getInstance().upload(file, new NetRequestCallBack() {
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onCancelled() {
                                ((BaseActivity) context).dismissProgress();
                                super.onCancelled();
                            }

                            @Override
                            public void onLoading(long total, long current, float progress, boolean isDownloading) {
                                super.onLoading(total, current, progress, isDownloading);
                                String loadingTips = NetUploadHelper.getInstance().getLoadingTips((BaseActivity) context, progress);
                                ((BaseActivity) context).showProgress(loadingTips + progressNum);
                                //传递进度条
                                uploader.update((int) progress);
                            }

                            @Override
                            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) { // 上传成功
                                ((BaseActivity) context).dismissProgress();
                                MFile mFile = responseInfo.getmFile();
                                mFile.setFile(file);
                                uploadFileList.remove(file);
                                // Message fields are filled from the upload response before
                                // success is reported, so the sent message carries the remote
                                // cover, URL and size.
                                microVideoMessage.setBase64(mFile.getCoverBase64());
                                microVideoMessage.setThumbUri(Uri.parse(mFile.getCover()));
                                microVideoMessage.setMediaUrl(Uri.parse(mFile.getUrl()));
                                microVideoMessage.setLocalPath(Uri.parse(file.getAbsolutePath()));
                                microVideoMessage.setHeight(mFile.getHeight());
                                microVideoMessage.setWidth(mFile.getWidth());

                                // Hands the remote media URL to the SDK, which then finishes
                                // sending the message.
                                uploader.success(Uri.parse(mFile.getUrl()));
                            }

                            @Override
                            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) { // 上传失败
                                ((BaseActivity) context).dismissProgress();
                                ((BaseActivity) context).showNetFailureDialog(responseInfo);
                                // Reports the failed upload to the SDK after the error dialog is
                                // shown.
                                uploader.error();
                            }

                        });


                    }

                    @Override
                    public void onProgress(Message message, int i) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }

                    @Override
                    public void onCanceled(Message message) {
                    }
                };
        // "小视频" is the push content and the empty string the push data for this media message.
        RongIM.getInstance()
                .sendMediaMessage(Message.obtain(targetId, conversationType, microVideoMessage), "小视频", "", listener);
    }

    /**
     * 权限申请
     *
     * @param fragment         当前Fragment
     * @param extension        扩展栏
     * @param requestCode      请求码
     * @param permissions      权限数组
     * @param grantResults     权限允许情况集合
     */
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks against the permissions just requested; on success, the video picker opens as a
        // click would open it.
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            onClick(fragment, extension);
        } else {
            // When any permission is still missing, the extension shows an alert whose text is
            // built from the permissions and grantResults.
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(), permissions, grantResults));
        }
        // The method returns true whatever the request code or outcome.
        return true;
    }

}
