/*
 * Validates and submits the feedback form. getFormData fills the content field, enables the form
 * and records whether the content and media sections are visible. checkComplete reads the current
 * text and media from the view, enables publishing when anything is filled in, and reports whether
 * every required, visible field is set. doPublish runs that check with toasts, sends text and
 * media through NetHelper, and on success returns RESULT_OK and closes the activity. The
 * visibility flags are captured only in getFormData, so a check before it sees no visible fields:
 * it passes, yet publishing stays disabled.
 */
package top.ejj.jwh.module.feedback.publish.presenter;

import android.app.Activity;
import android.content.Intent;

import com.base.BaseData;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.List;

import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.feedback.publish.view.IFeedbackPublishView;
import top.ejj.jwh.module.media.utils.MediaUtils;
import top.ejj.jwh.utils.net.NetHelper;

public class FeedbackPublishPresenter implements IFeedbackPublishPresenter, BaseData {

    private IFeedbackPublishView feedbackPublishView;

    /**
     * Toast messages for an empty required field; at most one is shown per check.
     */
    private int tipsNullDataContentResID = R.string.tips_null_data_content;
    private int tipsNullDataMediaResID = R.string.tips_null_data_media;
    /**
     * Content must be filled in to publish; media is optional.
     */
    private boolean isRequiredContent = true;
    private boolean isRequiredMedia = false;
    /**
     * Becomes true on the first checkComplete made outside getFormData, that is, once the form is
     * checked after its initial load.
     */
    private boolean isEdit;
    private boolean isInitData;
    private boolean isVisibleContent;
    private boolean isVisibleMedia;

    public FeedbackPublishPresenter(IFeedbackPublishView iFeedbackPublishView) {
        this.feedbackPublishView = iFeedbackPublishView;
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void initAdapter() {
        feedbackPublishView.setViewEnable(false);
    }

    @Override
    public void getFormData() {
        // isInitData brackets refreshData so its own checkComplete(false) does not mark the form
        // as edited.
        isInitData = true;
        refreshData();
        isInitData = false;
    }

    private void refreshData() {
        BaseActivity activity = feedbackPublishView.getBaseActivity();

        feedbackPublishView.refreshContent(1000, activity.getString(R.string.hint_feedback_publish));
        feedbackPublishView.setViewEnable(true);

        isVisibleContent = feedbackPublishView.isVisibleContent();
        isVisibleMedia = feedbackPublishView.isVisibleMedia();

        feedbackPublishView.onGetFormDataSuccess();
        // Sets the initial publish-button state without showing a toast.
        checkComplete(false);
    }

    @Override
    public void doPublish() {
        // A failed check shows the toast for the missing field, and nothing is sent and no
        // progress is shown.
        if (!checkComplete(true)) {
            return;
        }
        feedbackPublishView.showProgress();

        final BaseActivity activity = feedbackPublishView.getBaseActivity();

        NetRequestCallBack netRequestCallBack = new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                ToastHelper.getInstance().showShort(R.string.tips_feedback_publish_success);

                Intent intent = new Intent();
                // RESULT_OK tells the activity that started this one that feedback was published.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        };
        NetRequestFailCallBack netRequestFailCallBack = new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // A retry reruns the whole method, so the form is checked again against its
                // current contents.
                doPublish();
            }
        };
        NetHelper.getInstance().doFeedbackPublish(activity, feedbackPublishView.getContentString(), feedbackPublishView.getMediaList(),
                netRequestCallBack, netRequestFailCallBack);
    }

    @Override
    public boolean checkComplete(boolean isNeedShowToast) {
        LogUtil.i("checkComplete isInitData：" + isInitData);
        if (!isInitData) {
            isEdit = true;
        }
        // -1 means no toast; resource IDs are positive, so the toast below fires only when a
        // required field was found empty.
        int tipsNullDataResID = -1;

        boolean isAllComplete = true;
        boolean isAllNull = true;
        // 内容
        if (isVisibleContent) {
            String content = feedbackPublishView.getContentString();
            if (BaseUtils.isEmptyString(content)) {
                if (isRequiredContent) {
                    isAllComplete = false;
                    if (isNeedShowToast) {
                        tipsNullDataResID = tipsNullDataContentResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("内容 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        // media
        if (isVisibleMedia) {
            List<MFile> mediaList = feedbackPublishView.getMediaList();
            if (MediaUtils.isEmptyList(mediaList)) {
                if (isRequiredMedia) {
                    isAllComplete = false;
                    if (isNeedShowToast) {
                        // Assigned after the content tip, so if both fields were required and
                        // empty the media tip would win.
                        tipsNullDataResID = tipsNullDataMediaResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("Media(图片、视频等) isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        if (tipsNullDataResID > 0) {
            ToastHelper.getInstance().showShort(tipsNullDataResID);
        }
        // Trace: with visible content "" and no media, isAllNull stays true, so publishing is
        // disabled, and because content is required the method returns false; typing "a" enables
        // publishing and makes it return true.
        feedbackPublishView.refreshPublishEnable(!isAllNull);
        return isAllComplete;
    }
}
