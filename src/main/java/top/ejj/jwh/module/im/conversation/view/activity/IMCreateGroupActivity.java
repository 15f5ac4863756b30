/*
 * Form for creating a group from a name and an avatar, where the avatar is either an album photo
 * that is uploaded or the server's default image. onCreate wires the title buttons, the name
 * watcher and the avatar menu, then initData creates the upload list and fetches the default
 * avatar URL. An album pick comes back through onActivityResult, which fills uploadFileList;
 * doUploadFile uploads the first file and on success sets mFile and selectedImage. The Complete
 * button runs checkGroupInfo, which needs a name and selectedImage. doCommitCreateIMGroup then
 * sends mFile's id, or an empty string for the default avatar. On success it opens
 * IMGroupInfoActivity and finishes.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.FileUtils;
import com.base.utils.ImageLoader;
import com.base.utils.MenuActionHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.utils.net.NetUploadHelper;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.model.IMGroupCreateData;
import top.ejj.jwh.module.im.model.IMGroupCreateMeta;
import top.ejj.jwh.module.im.model.IMGroupDefaultMeta;
import top.ejj.jwh.module.im.model.IMGroupDefaultRes;
import top.ejj.jwh.utils.net.NetHelper;

public class IMCreateGroupActivity extends BaseActivity {

    private static final String TAG = IMCreateGroupActivity.class.getSimpleName();

    @BindView(R.id.img_group_avatar)
    ImageView imgGroupAvatar;
    @BindView(R.id.edt_group_name)
    EditText edtGroupName;
    @BindView(R.id.tv_group_type)
    TextView tvGroupType;
    @BindView(R.id.btn_create_group_commit)
    Button btnCreateGroupCommit;

    private int totalSize;
    /**
     * Created in initData before any activity result can arrive. onActivityResult clears and
     * refills it, and a successful upload removes the sent file.
     */
    private List<File> uploadFileList;
    /**
     * Null means the default avatar: commit then sends "" as the avatar id. A successful upload
     * sets it to the server's file record.
     */
    MFile mFile;
    /**
     * Gates commit in checkGroupInfo. It is set true only by the default-avatar choice and by a
     * successful upload, and is never reset to false.
     */
    boolean selectedImage;
    /**
     * Stays null until requestDefaultAvatar succeeds with a non-empty URL. Until then, the default
     * choice shows the bundled mipmap image.
     */
    String groupDefultAvatar;

    public static void startActivity(final BaseActivity activity) {
        Intent intent = new Intent(activity, IMCreateGroupActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.im_activity_create_group_info);
        super.setTitleText(getString(R.string.im_menu_create_group_title));
        super.setLeft1Visibility(true);

        ButterKnife.bind(activity);

        setListener();
        initData();
    }

    private void setListener() {
        getLeft1().setText(R.string.im_title_left_text_back_cancel);
        setRight1Visibility(true);
        getRight1().setText(getString(R.string.complete));

        edtGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only runs the state check once the name has at least two characters; the boolean
                // it returns is not used.
                if (s.length()>1)
                    isGroupInfoState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the hint toast after every edit that leaves fewer than two characters,
                // including when the field is cleared.
                if (s.length() < 2)
                    ToastHelper.getInstance().showShort(R.string.im_create_group_name_notice);
                else
                    isGroupInfoState();
            }
        });

        imgGroupAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The array order fixes the menu positions: index 0 is the album and index 1 is
                // the default avatar, matching the switch cases below.
                String[] actionArr = {activity.getString(R.string.im_create_group_image_album),
                        activity.getString(R.string.im_create_group_image_default)
                };

                View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder) {

                        switch (holder.getAdapterPosition()) {

                            // 相册
                            case 0: {
                                PopWindowHelper.getInstance().dismiss(activity);
                                // The picked image is handled in onActivityResult, which uploads
                                // it and only then sets selectedImage.
                                doSelectPhotoSingle(true, 1, 1);
                            }
                            break;
                            // 默认头像
                            case 1: {
                                PopWindowHelper.getInstance().dismiss(activity);
                                if (!BaseUtils.isEmptyString(groupDefultAvatar))
                                    ImageLoader.with(activity).load(groupDefultAvatar).isRound(true).into(imgGroupAvatar);
                                else
                                    ImageLoader.with(activity).load(R.mipmap.im_icon_default_avatar_group).isRound(true).into(imgGroupAvatar);
                                // Dropping mFile makes the commit send an empty avatar id,
                                // discarding any album image uploaded earlier.
                                mFile = null;
                                selectedImage=true;
                            }
                            break;
                        }
                    }
                });
                // The popup is built from the menu view first and then shown at the bottom of the
                // activity's root view.
                PopWindowHelper.getInstance().build(activity, layout_root_action, false);
                PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
            }
        });


        getRight1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkGroupInfo();
            }
        });
    }

    /**
     * 检查群信息
     */
    private void checkGroupInfo() {
        // Only an empty name blocks commit here. The name is checked before the avatar, so a
        // missing name is reported first.
        if (BaseUtils.isEmptyString(edtGroupName.getText().toString())){
            ToastHelper.getInstance().showShort(R.string.im_create_group_name_check_text);
            return;
        }

        if (!selectedImage){
            ToastHelper.getInstance().showShort(R.string.im_create_group_image_check_text);
            return;
        }

        doCommitCreateIMGroup();
    }

    /**
     * 提交群组资料信息
     */
    private void doCommitCreateIMGroup() {

        // Disabled to prevent duplicate submissions. It is re-enabled only in onFailure; after
        // success the activity finishes.
        getRight1().setEnabled(false);
        // The creator is the signed-in user's id. The avatar id is mFile's id, or "" when the
        // default avatar was chosen.
        NetHelper.getInstance().createIMGroup(this, BaseInfo.me.getId(), edtGroupName.getText().toString(),
                mFile != null ? mFile.getId() : "", "", "",
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        IMGroupCreateData imGroupData = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupCreateData.class);
                        // Without a parsed res, no toast is shown and the screen stays open with
                        // Complete still disabled.
                        if (imGroupData != null && imGroupData.getRes() != null) {
                            ToastHelper.getInstance().showShort(R.string.im_create_group_success_text);

                            IMGroupCreateMeta meta = imGroupData.getRes();
                            JumpToGroupInfo(meta.getGroup_id());
                        }
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        getRight1().setEnabled(true);
                        ToastHelper.getInstance().showShort(getString(R.string.im_create_group_fail_text));
                    }
                }, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {

                    }
                });
    }

    /**
     * 跳转到群信息
     */
    private void JumpToGroupInfo(String group_id) {
        // Opens the new group's info screen with request code 8, then finishes so Back does not
        // return to the form.
        IMGroupInfoActivity.startActivity(this,group_id,8);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a non-empty media list starts an upload; other results leave the avatar state
        // unchanged.
        List<LocalMedia> localMediaList = FileUtils.getActivityResultData(requestCode, resultCode, data);

        if (!BaseUtils.isEmptyList(localMediaList)) {
            // Cleared first so only the latest pick is queued.
            uploadFileList.clear();
            for (LocalMedia localMedia : localMediaList) {
                uploadFileList.add(new File(FileUtils.getLocalMediaPath(localMedia)));
            }

            totalSize = uploadFileList.size();
            // doUploadFile sends only the first entry. For example, a single pick gives a list of
            // size 1, totalSize 1, and that file is uploaded.
            doUploadFile();
        }

    }

    private void initData() {
        uploadFileList = new ArrayList<>();

        requestDefaultAvatar();
    }

    private void requestDefaultAvatar() {

        NetHelper.getInstance().getIMGroupDefaultAvatar(this, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                IMGroupDefaultRes imGroupData = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupDefaultRes.class);

                if (imGroupData != null && imGroupData.getRes() != null) {

                    IMGroupDefaultMeta meta = imGroupData.getRes();
                    // An empty URL keeps the earlier value, so the default choice falls back to
                    // the bundled image.
                    if (!BaseUtils.isEmptyString(meta.getUrl())) {
                        groupDefultAvatar = meta.getUrl();
                    }
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, null);
    }

    /**
     * 上传文件
     */
    private void doUploadFile() {

        // The list is non-empty here, because this is called only after onActivityResult added at
        // least one file.
        final File uploadFile = uploadFileList.get(0);

        NetUploadHelper.getInstance().upload(uploadFile, new NetRequestCallBack() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
            }

            @Override
            public void onLoading(long total, long current, float progress, boolean isDownloading) {
                super.onLoading(total, current, progress, isDownloading);
            }

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The local file is attached to the server record so the preview loads from disk.
                // On failure, mFile and selectedImage keep their previous values.
                mFile = responseInfo.getmFile();
                mFile.setFile(uploadFile);
                ImageLoader.with(activity).load(mFile.getFile()).isRound(true).into(imgGroupAvatar);
                uploadFileList.remove(uploadFile);
                selectedImage=true;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        });
    }

    /**
     * 判断提交状态  图片已选择  群名称不为空
     */
    private boolean isGroupInfoState() {
        // True only with an image chosen and a name of at least two characters. For example, "ab"
        // with an image gives true, while "a" gives false.
        return selectedImage && !BaseUtils.isEmptyString(edtGroupName.getText().toString()) && edtGroupName.getText().length()>1;
    }
}
