/*
 * Backs the dynamic publish form. getFormData loads the form settings for a group; refreshData
 * applies the body size limit and placeholder and the view-permission options, enables the inputs,
 * and records which input areas are visible. doViewPermission opens OptionListActivity with those
 * options, and onActivityResult replaces the list with the one returned. checkComplete validates
 * the visible fields and enables publishing once any of them has data. doPublish sends the
 * content, media and permission list, then returns the server's feeds to the calling screen.
 */
package top.ejj.jwh.module.dynamic.publish.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.publish.model.Option;
import top.ejj.jwh.module.dynamic.publish.options.view.OptionListActivity;
import top.ejj.jwh.module.dynamic.publish.view.IDynamicPublishView;
import top.ejj.jwh.module.media.utils.MediaUtils;
import top.ejj.jwh.utils.net.NetHelper;

public class DynamicPublishPresenter implements IDynamicPublishPresenter, BaseData {
    /**
     * Request code tying the picker's result back to the view-permission list.
     */
    private static final int REQUEST_VIEW_PERMISSION_LIST = 10001;//浏览权限选项列表

    private IDynamicPublishView dynamicPublishView;
    private List<Option> viewPermissionList;
    private String dynamicGroupID;
    private String dynamicType;
    /**
     * True while form data is loading, so checkComplete calls made during the initial fill do not
     * count as edits.
     */
    private boolean isInitData;//是否正在初始化数据
    /**
     * Set to true by checkComplete once loading has finished; nothing in this class sets it back
     * to false.
     */
    private boolean isEdit;//是否编辑

    /**
     * Both stay false until form data arrives, so an earlier checkComplete sees no fields,
     * disables publishing and returns true.
     */
    private boolean isVisibleContent;//是否可见，文本内容
    private boolean isVisibleMedia;//是否可见，视频、图集

    /**
     * Toast messages shown when a required visible field is empty and a toast was requested.
     */
    private int tipsNullDataContentResID = R.string.tips_null_data_content;//提示，内容数据为空
    private int tipsNullDataMediaResID = R.string.tips_null_data_media;//提示，图集等媒体数据为空

    //是否需要的数据
    private boolean isRequiredContent = true;//内容=》必填：true；非必填：false，默认true
    /**
     * With media optional, an empty media list neither blocks publishing nor counts as data.
     */
    private boolean isRequiredMedia = false;//图集、视频等媒体=》必填：true；非必填：false，默认false

    public DynamicPublishPresenter(IDynamicPublishView dynamicPublishView) {
        this.dynamicPublishView = dynamicPublishView;
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the current list as it was.
        if(resultCode != Activity.RESULT_OK) {
            return;
        }

        if(requestCode == REQUEST_VIEW_PERMISSION_LIST) {//可见范围选项列表
            Bundle bundle = data.getBundleExtra("Bundle");
            if(bundle == null) {
                return;
            }
            // The returned list replaces the held one, so a later publish sends the user's
            // selected flags.
            viewPermissionList = JSON.parseArray(bundle.getString("OptionList"), Option.class);
            dynamicPublishView.refreshViewPermission(viewPermissionList);
        }
    }

    @Override
    public void initAdapter() {
        // Inputs stay disabled until refreshData enables them after a successful load.
        dynamicPublishView.setViewEnable(false);
    }

    @Override
    public void getFormData(String dynamicGroupID) {
        this.dynamicGroupID = dynamicGroupID;
        isInitData = true;
        dynamicPublishView.showProgress();
        NetHelper.getInstance().getDynamicPublishFormData(dynamicPublishView.getBaseActivity(), dynamicGroupID, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // refreshData runs before isInitData is cleared, so its checkComplete(false) does
                // not set isEdit.
                refreshData(responseInfo.getDataObj().optJSONObject("options"));
                isInitData = false;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Reload repeats the request for the same group id.
                getFormData(dynamicGroupID);
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData(JSONObject dataObj) {
        // A response without an "options" object leaves the inputs disabled.
        if(dataObj == null) {
            return;
        }
        // The body size limit falls back to -1 and the placeholder to the hint_content string when
        // the server omits them.
        BaseActivity activity = dynamicPublishView.getBaseActivity();

        //内容
        dynamicPublishView.refreshContent(dataObj.optInt("bodyMaxSize", -1), dataObj.optString("bodyPlaceholder", activity.getString(R.string.hint_content)));

        //浏览权限
        viewPermissionList = JSON.parseArray(dataObj.optString("communities"), Option.class);
        dynamicPublishView.refreshViewPermission(viewPermissionList);

        //获取数据成功，设置内容、图集、视频等组件可用
        dynamicPublishView.setViewEnable(true);

        //-设置是否可见，文本内容、视频、图集
        isVisibleContent = dynamicPublishView.isVisibleContent();
        isVisibleMedia = dynamicPublishView.isVisibleMedia();
        // Visibility is read before the success callback and the check so checkComplete uses the
        // current layout.
        dynamicPublishView.onGetFormDataSuccess();

        // Sets the publish button state without showing a toast.
        checkComplete(false);
    }

    @Override
    public void doViewPermission() {
        // The limit passed is the list size, so every option may be selected at once; a one-item
        // list opens the picker in single-choice mode (limit 1), and an empty list passes 0, which
        // means no limit.
        OptionListActivity.startActivity(dynamicPublishView.getBaseActivity(), viewPermissionList, R.string.title_dynamic_view_permission, viewPermissionList.size(), REQUEST_VIEW_PERMISSION_LIST);
    }

    @Override
    public void doPublish() {
        // With toasts on, a missing required field is reported and publishing stops here.
        if (!checkComplete(true)) {
            return;
        }

        dynamicPublishView.showProgress();
        final BaseActivity activity = dynamicPublishView.getBaseActivity();
        NetRequestCallBack doDynamicPublishDefaultCallBack = new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                ToastHelper.getInstance().showShort(R.string.tips_publish_dynamic_success);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The server's "feeds" value is passed on as a raw string under "DynamicList".
                bundle.putString("DynamicList", responseInfo.getDataObj().optString("feeds"));
                intent.putExtra("Bundle", bundle);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        };

        NetRequestFailCallBack doDynamicPublishDefaultFailCallBack = new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Reload reruns the whole publish, validation included.
                doPublish();
            }
        };

        NetHelper.getInstance().doDynamicPublishDefault(activity, dynamicGroupID, dynamicPublishView.getContentString(), dynamicPublishView.getMediaList(), viewPermissionList, doDynamicPublishDefaultCallBack, doDynamicPublishDefaultFailCallBack);
    }

    @Override
    public boolean checkComplete(boolean isNeedShowToast) {
        LogUtil.i("checkComplete isInitData：" + isInitData);
        // The first call made after loading has finished marks the form as edited.
        if(!isInitData) {
            isEdit = true;
        }
        //检查发布按钮是否有效-是否全部为空
        //检查全部组件中必填数据是否完整
        int tipsNullDataResID = -1;
        // isAllComplete turns false when a visible required field is empty; isAllNull turns false
        // once any visible field has data.
        boolean isAllComplete = true;//是否全部完整
        boolean isAllNull = true;//是否全部为空

        // Hidden fields are skipped entirely: they neither block publishing nor count as data.
        if(isVisibleContent) {//内容--是否可见
            String content = dynamicPublishView.getContentString();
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

        if(isVisibleMedia) {//图集、视频等--是否可见
            List<MFile> mediaList = dynamicPublishView.getMediaList();
            if (MediaUtils.isEmptyList(mediaList)) {
                if (isRequiredMedia) {
                    isAllComplete = false;
                    if (isNeedShowToast) {
                        // If both content and media are required and empty, this overwrites the
                        // content message, so one toast shows, the media one.
                        tipsNullDataResID = tipsNullDataMediaResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("Media(图片、视频等) isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        // -1 means no message was chosen, and Android resource ids are positive.
        if(tipsNullDataResID > 0) {
            ToastHelper.getInstance().showShort(tipsNullDataResID);
        }

        // Enabled when at least one visible field has data, even with a required field empty; for
        // example, empty required content with one media file enables the button, but the method
        // returns false and doPublish stops.
        dynamicPublishView.refreshPublishEnable(!isAllNull);
        return isAllComplete;
    }

}
