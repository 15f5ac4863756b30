/*
 * Lets the user create an IM group of one group type: the caller passes the type as JSON in an
 * intent bundle, and initData parses it into meta and shows its name. The avatar comes either from
 * the album, which onActivityResult queues and doUploadFile uploads into mFile, or from the type's
 * default avatar. Either path sets selectedImage. The bottom button and the title-bar right item
 * both go through checkGroupInfo, which requires a non-empty name and a chosen image before
 * doCommitCreateIMGroup sends the request. On success the group info screen opens, RESULT_OK is
 * set and this screen finishes.
 */
package top.ejj.jwh.module.im.group.view.activity;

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
import com.alibaba.fastjson.JSONObject;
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
import top.ejj.jwh.module.im.group.meta.IMGroupCreateData;
import top.ejj.jwh.module.im.group.meta.IMGroupCreateMeta;
import top.ejj.jwh.module.im.group.meta.IMGroupSecondTypeMeta;
import top.ejj.jwh.module.im.utils.IMCodeUtil;
import top.ejj.jwh.utils.net.NetHelper;

public class IMCreateGroupActivity extends BaseActivity {

    private static final String TAG = IMCreateGroupActivity.class.getSimpleName();
    /**
     * Bundle key for the group type JSON; startActivityForResult writes it and initData reads it
     * back.
     */
    private static final String TAG_IM_GROUP_INFO = "tag_im_group";
    private static final String TAG_IM_GROUP_BUNDLE = "tag_im_group_bundle";
    @BindView(R.id.img_group_avatar)
    ImageView imgGroupAvatar;
    @BindView(R.id.edt_group_name)
    EditText edtGroupName;
    @BindView(R.id.tv_group_type)
    TextView tvGroupType;
    @BindView(R.id.btn_create_group_commit)
    Button btnCreateGroupCommit;
    /**
     * Group type parsed from the intent. It supplies the type id sent on create and the default
     * avatar URL. It stays null when the bundle is absent or the JSON yields nothing.
     */
    IMGroupSecondTypeMeta meta;
    /**
     * Set by both avatar paths, the default choice and a finished upload; checkGroupInfo will not
     * submit while it is false.
     */
    boolean selectedImage;

    /**
     * Nests the serialized type in a Bundle stored as extra "Bundle"; initData reads the same two
     * keys. The caller receives RESULT_OK only after a group was created.
     */
    public static void startActivityForResult(BaseActivity activity, IMGroupSecondTypeMeta meta, int requestCode) {
        Intent intent = new Intent(activity, IMCreateGroupActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TAG_IM_GROUP_INFO, JSON.toJSONString(meta));
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_create_group_info);
        super.setTitleText(getString(R.string.im_menu_create_group_title));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        // Binding must come after setContentView so the views exist, and before setListener and
        // initData, which use the bound fields.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    public void initView() {
        // The title-bar right item becomes a second commit control and gets the same click handler
        // as the bottom button in setListener.
        getRight1().setText(getString(R.string.im_create_group_commit_text));
    }

    private void setListener() {
        edtGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 1) {
                    isGroupInfoState();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Warns on every edit that leaves fewer than two characters, clearing the field
                // included. For example "a" shows the toast and "ab" does not. checkGroupInfo
                // itself only rejects an empty name.
                if (s.length() < 2) {
                    ToastHelper.getInstance().showShort(R.string.im_create_group_name_notice);
                } else {
                    isGroupInfoState();
                }
            }
        });
        imgGroupAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Menu order matters: position 0 is the album and position 1 is the type's default
                // avatar, matching the switch below.
                String[] actionArr = new String[]{activity.getString(R.string.im_create_group_image_album), activity.getString(R.string.im_create_group_image_default)};
                View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder) {
                        switch (holder.getAdapterPosition()) {
                            case 0:
                                PopWindowHelper.getInstance().dismiss(activity);
                                // Album picks come back through onActivityResult, which starts the
                                // upload.
                                doSelectPhotoSingle(true, 1, 1);
                                break;
                            case 1:
                                PopWindowHelper.getInstance().dismiss(activity);
                                if (!BaseUtils.isEmptyString(meta.getDefaultTypeAvatar())) {
                                    ImageLoader.with(activity).load(BaseUtils.getPhotoZoomUrl(meta.getDefaultTypeAvatar())).isRound(true).into(imgGroupAvatar);
                                }
                                // An image counts as chosen even when the type has no default
                                // avatar URL. Any earlier upload is dropped.
                                mFile = null;
                                selectedImage = true;
                                break;
                        }
                    }
                });
                // The popup is built, then shown at the bottom of the root view; each menu branch
                // dismisses it before acting.
                PopWindowHelper.getInstance().build(activity, layout_root_action, false);
                PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
            }
        });
        btnCreateGroupCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkGroupInfo();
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
     * Shared gate for both submit controls: an empty name or no chosen image shows a toast and
     * returns without any request.
     */
    private void checkGroupInfo() {
        if (BaseUtils.isEmptyString(edtGroupName.getText().toString())) {
            ToastHelper.getInstance().showShort(R.string.im_create_group_name_check_text);
            return;
        }
        if (!selectedImage) {
            ToastHelper.getInstance().showShort(R.string.im_create_group_image_check_text);
            return;
        }
        doCommitCreateIMGroup();
    }

    private void doCommitCreateIMGroup() {
        // Disables both submit buttons so they cannot submit twice. They are enabled again when
        // no group is created.
        getRight1().setEnabled(false);
        btnCreateGroupCommit.setEnabled(false);
        // Sends the name, the uploaded file's id or "" when the default avatar was chosen, an
        // empty fourth argument, and the type id. The reload callback does nothing.
        NetHelper.getInstance().createIMGroup(this, edtGroupName.getText().toString(), mFile != null ? mFile.getId() : "", "", meta.getId(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // A null parse result or a null res is handled like a failed request.
                IMGroupCreateData imGroupData = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupCreateData.class);
                if (imGroupData != null && imGroupData.getRes() != null) {
                    ToastHelper.getInstance().showShort(R.string.im_create_group_success_text);
                    // This local meta is the created group and shadows the group-type field.
                    IMGroupCreateMeta meta = imGroupData.getRes();
                    JumpToGroupInfo(meta.getGroup_id());
                } else {
                    getRight1().setEnabled(true);
                    btnCreateGroupCommit.setEnabled(true);
                    ToastHelper.getInstance().showShort(getString(R.string.im_create_group_fail_text));
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                getRight1().setEnabled(true);
                btnCreateGroupCommit.setEnabled(true);
                ToastHelper.getInstance().showShort(getString(R.string.im_create_group_fail_text));
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
            }
        });
    }

    /**
     * The group info screen is started first, then RESULT_OK is set and this screen finishes, so
     * Back does not return to the filled-in form.
     */
    private void JumpToGroupInfo(String groupId) {
        IMGroupInfoActivity.startActivity(this, groupId, IMCodeUtil.REQUEST_CODE_GROUP_INFO);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the helper yields no media (another request code, a cancelled pick), nothing
        // changes.
        List<LocalMedia> localMediaList = FileUtils.getActivityResultData(requestCode, resultCode, data);
        if (!BaseUtils.isEmptyList(localMediaList)) {
            // Clearing keeps only the current pick queued, since doUploadFile always takes element
            // 0.
            uploadFileList.clear();
            for (LocalMedia localMedia : localMediaList) {
                uploadFileList.add(new File(FileUtils.getLocalMediaPath(localMedia)));
            }
            totalSize = uploadFileList.size();
            doUploadFile();
        }
    }

    /**
     * Upload queue. It is created in initData, so it exists only after onCreate, and a file leaves
     * it only when its upload succeeds.
     */
    private List<File> uploadFileList;
    private int totalSize;

    private void initData() {
        uploadFileList = new ArrayList<>();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (bundle != null) {
                String groupTypeJson = bundle.getString(TAG_IM_GROUP_INFO);
                meta = JSONObject.parseObject(groupTypeJson, IMGroupSecondTypeMeta.class);
                if (meta != null && !BaseUtils.isEmptyString(meta.getName())) {
                    tvGroupType.setText(meta.getName());
                }
            }
        }
    }

    /**
     * Server record of the uploaded avatar; its id goes into the create request. It is reset to
     * null when the default avatar is chosen.
     */
    MFile mFile;

    private void doUploadFile() {
        // Each call uploads only the head of the queue.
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
                // The server's MFile is kept with the local file attached, so the preview loads
                // from disk rather than from the server.
                mFile = responseInfo.getmFile();
                mFile.setFile(uploadFile);
                ImageLoader.with(activity).load(mFile.getFile()).isRound(true).into(imgGroupAvatar);
                uploadFileList.remove(uploadFile);
                selectedImage = true;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        });
    }

    /**
     * True only when an image is chosen and the name has at least two characters; for example "a"
     * with an image gives false, "ab" gives true.
     */
    private boolean isGroupInfoState() {
        return selectedImage && !BaseUtils.isEmptyString(edtGroupName.getText().toString()) && edtGroupName.getText().length() > 1;
    }

}
