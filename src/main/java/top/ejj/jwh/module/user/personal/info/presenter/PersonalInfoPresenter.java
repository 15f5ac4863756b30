/*
 * Edits the user's own profile (avatar, name, staff title, staff description and phone) by
 * launching editor screens and turning their results into update requests. The do* methods open a
 * photo picker, a text editor or the phone screen. onActivityResult then routes what comes back:
 * picked images are uploaded and then set as the avatar, edited texts go to the matching update
 * call, and a phone change just refreshes the view. Each successful update refreshes the view from
 * the shared BaseInfo.me data and sets isEdit, which callers read through isEdit().
 */
package top.ejj.jwh.module.user.personal.info.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.FileUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.utils.net.NetUploadHelper;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.activity.TextEditLongActivity;
import top.ejj.jwh.activity.TextEditShortActivity;
import top.ejj.jwh.module.user.personal.info.view.IPersonalInfoView;
import top.ejj.jwh.module.user.personal.info.view.MobileUpdateActivity;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * @className: PersonalInfoPresenter
 * @classDescription: 个人信息 Presenter 实现类
 */
public class PersonalInfoPresenter implements IPersonalInfoPresenter, BaseData {

    /*================================= 请求 Code =================================*/
    /*--------------------------- Edit ---------------------------*/
    private static final int REQUEST_EDIT_NAME = 10001;
    /**
     * The request codes tell onActivityResult which field an edited "Content" string belongs to;
     * they must stay distinct from each other and from 18, which is used for the phone result.
     */
    private static final int REQUEST_EDIT_STAFF_TITLE = 10002;
    private static final int REQUEST_EDIT_STAFF_DESC = 10003;

    /*================================= 实例成员变量 =================================*/
    private IPersonalInfoView personalInfoView; // VIEW

    /**
     * Set only in success callbacks and never reset, so once any change succeeds it stays true for
     * the lifetime of this presenter.
     */
    private boolean isEdit; // 是否修改了资料

    /*================================= 构造器相关 =================================*/
    public PersonalInfoPresenter(IPersonalInfoView personalInfoView) {
        this.personalInfoView = personalInfoView;

        personalInfoView.refreshViewData();
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo check runs for every result, not just picker ones; it relies on FileUtils
        // returning an empty list for results that did not come from the picker.
        List<LocalMedia> localMediaList = FileUtils.getActivityResultData(requestCode, resultCode, data);
        if (!BaseUtils.isEmptyList(localMediaList)) {
            BaseActivity activity = personalInfoView.getBaseActivity();
            activity.showProgress(activity.getString(R.string.tips_upload_prepare));
            // Only the first picked item is uploaded, so selecting several images still changes
            // the avatar once.
            doUploadAvatar(new File(FileUtils.getLocalMediaPath(localMediaList.get(0))));

        }

        // The branches are not exclusive; each result is checked against the picker, the text
        // editors and the phone code in turn.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getBundleExtra("Bundle");
            // This return also skips the phone check below, so the phone result must carry a
            // "Bundle" extra, as MobileUpdatePresenter's result does.
            if (bundle == null) {
                return;
            }

            String content = bundle.getString("Content");
            if (requestCode == REQUEST_EDIT_NAME) {
                doUpdateName(content);
            }

            if (requestCode == REQUEST_EDIT_STAFF_TITLE) {
                doUpdateStaffTitle(content);
            }

            if (requestCode == REQUEST_EDIT_STAFF_DESC) {
                doUpdateStaffDesc(content);
            }
        }

        // 手机号修改返回
        if (resultCode == Activity.RESULT_OK && requestCode == 18) {
            // Request code 18 with RESULT_OK marks a completed phone change; nothing is sent here,
            // because the phone screen already made the update.
            personalInfoView.refreshViewData();
            ToastHelper.getInstance().showShort(R.string.tips_mobile_edit_success);
            isEdit = true;
        }
    }

    /**
     * 上传头像内容
     *
     * @param file File
     */
    private void doUploadAvatar(File file) {
        // Two steps: the file is uploaded first, and only the MFile from a successful upload is
        // then sent as the new avatar by doUpdateAvatar.
        NetUploadHelper.getInstance().upload(file, new NetRequestCallBack() {
            @Override
            public void onLoading(long total, long current, float progress, boolean isDownloading) {
                super.onLoading(total, current, progress, isDownloading);
                // Updates the progress text on each loading callback, using the fraction reported
                // by the upload.
                String loadingTips = NetUploadHelper.getInstance().getLoadingTips(personalInfoView.getBaseActivity(), progress);
                personalInfoView.showProgress(loadingTips);
            }

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Moves straight to the avatar update request without dismissing the progress,
                // which doUpdateAvatar shows again.
                doUpdateAvatar(responseInfo.getmFile());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // On upload failure the progress is closed and the failure dialog is shown; no
                // avatar request is made.
                personalInfoView.dismissProgress();
                personalInfoView.showNetFailureDialog(responseInfo);
            }
        });
    }


    /**
     * 提交更新头像
     *
     * @param uploadMFile MFile
     */
    private void doUpdateAvatar(final MFile uploadMFile) {
        // Retries through onReload resend the same MFile without uploading the file again.
        personalInfoView.showProgress();
        NetHelper.getInstance().doUpdateAvatar(personalInfoView.getBaseActivity(), uploadMFile,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        personalInfoView.refreshViewData();
                        ToastHelper.getInstance().showShort(R.string.tips_update_avatar_success);
                        isEdit = true;
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                }, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doUpdateAvatar(uploadMFile);
                    }
                });
    }


    /*--------------------------- Request ---------------------------*/
    private void doUpdateName(final String name) {
        // Skips the request when the edited name equals the current one, so reopening the editor
        // and saving unchanged text leaves isEdit untouched.
        if (BaseUtils.equalsString(BaseInfo.me.getName(), name)) {
            return;
        }

        personalInfoView.showProgress();
        NetHelper.getInstance().doUpdateName(personalInfoView.getBaseActivity(), name,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        personalInfoView.refreshViewData();
                        ToastHelper.getInstance().showShort(R.string.tips_name_edit_success);
                        isEdit = true;
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                }, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doUpdateName(name);
                    }
                });
    }

    private void doUpdateStaffTitle(final String staffTitle) {
        // Same no-change check as doUpdateName, against the current staff title.
        if (BaseUtils.equalsString(BaseInfo.me.getStaffTitle(), staffTitle)) {
            return;
        }

        personalInfoView.showProgress();
        NetHelper.getInstance().doUpdateStaffTitle(personalInfoView.getBaseActivity(), staffTitle,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        personalInfoView.refreshViewData();
                        ToastHelper.getInstance().showShort(R.string.tips_staff_title_edit_success);
                        isEdit = true;
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                }, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doUpdateStaffTitle(staffTitle);
                    }
                });
    }

    private void doUpdateStaffDesc(final String staffDesc) {
        // Same no-change check, against the current staff description.
        if (BaseUtils.equalsString(BaseInfo.me.getStaffDesc(), staffDesc)) {
            return;
        }

        personalInfoView.showProgress();
        NetHelper.getInstance().doUpdateStaffDesc(personalInfoView.getBaseActivity(), staffDesc,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        personalInfoView.refreshViewData();
                        ToastHelper.getInstance().showShort(R.string.tips_staff_desc_edit_success);
                        isEdit = true;
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                }, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doUpdateStaffDesc(staffDesc);
                    }
                });
    }

    @Override
    public void doAvatar() {
        // The image comes back through onActivityResult, where the picker branch uploads it.
        personalInfoView.getBaseActivity().doSelectPhotoSingle(true, 1, 1);
    }

    @Override
    public void doName() {
        BaseActivity activity = personalInfoView.getBaseActivity();
        String title = activity.getString(R.string.title_name_edit);
        String content = BaseInfo.me.getName();
        String hint = activity.getString(R.string.hint_name_edit);
        // Opens the short text editor with the current name, which returns its text under
        // "Content" with REQUEST_EDIT_NAME.
        TextEditShortActivity.startActivity(activity, title, content, hint, 20, -1, REQUEST_EDIT_NAME);
    }

    @Override
    public void doStaffTitle() {
        BaseActivity activity = personalInfoView.getBaseActivity();
        String title = activity.getString(R.string.title_staff_title_edit);
        String content = BaseInfo.me.getStaffTitle();
        String hint = activity.getString(R.string.hint_staff_title_edit);
        TextEditShortActivity.startActivity(activity, title, content, hint, 20, -1, REQUEST_EDIT_STAFF_TITLE);
    }

    @Override
    public void doStaffDesc() {
        BaseActivity activity = personalInfoView.getBaseActivity();
        String title = activity.getString(R.string.title_staff_desc_edit);
        String content = BaseInfo.me.getStaffDesc();
        String hint = activity.getString(R.string.hint_staff_desc_edit);
        // The description uses the long text editor instead of the short one used for name and
        // title.
        TextEditLongActivity.startActivity(activity, title, content, hint, 1000, REQUEST_EDIT_STAFF_DESC);
    }

    @Override
    public void doMobile() {
        // Opens the phone update screen; its RESULT_OK result is handled by the request-code-18
        // branch of onActivityResult.
        MobileUpdateActivity.startActivity(personalInfoView.getBaseActivity());
    }
}
