/*
 * Runs a report form for one user, made of a selectable list of report types, free text content
 * capped at 200 characters, and attached media. initAdapter must run before getFormData, because
 * the loaded types are appended to the list and adapter it creates. The view stays disabled from
 * initAdapter until the form data arrives. Every type pick or content edit marks the form as
 * edited and reruns checkComplete, which sets whether submit is enabled. doSubmit sends the
 * selected type id, content and media for the user set by setUser, then closes the screen on
 * success.
 */
package top.ejj.jwh.module.report.presenter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.IPickerOption;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.PickerHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.media.utils.MediaUtils;
import top.ejj.jwh.module.report.adapter.ReportTypeRecyclerAdapter;
import top.ejj.jwh.module.report.model.Option;
import top.ejj.jwh.module.report.view.IReportView;
import top.ejj.jwh.utils.net.NetHelper;

public class ReportPresenter implements IReportPresenter{
    private IReportView reportView ;
    /**
     * Set to true by any content edit or type selection and never cleared here.
     */
    private boolean isEdit;
    private final static int MAX_LENGTH = 200 ;
    private ReportTypeRecyclerAdapter typeAdapter;
    private List<Option> typeList;

    /**
     * String resources for the toasts checkComplete shows when a required part is missing.
     */
    private int tipsNullDataTypeResID = R.string.tips_null_data_type_report;
    private int tipsNullDataContentResID = R.string.tips_null_data_content_report;
    private int tipsNullDataMediaResID = R.string.tips_null_data_media_report;

    //类型、内容、图片、视频...是否显示
    private boolean isVisibleType = true;
    private boolean isVisibleContent = true;
    private boolean isVisibleMedia = true;

    //类型、内容、图片、视频...是否必填
    private boolean isRequiredType = true;
    /**
     * Only the type blocks submission when missing. With these values, empty content or media
     * never does.
     */
    private boolean isRequiredContent = false;
    private boolean isRequiredMedia = false;




    private User user ;

    public ReportPresenter(IReportView reportView) {
        this.reportView = reportView;
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public TextWatcher getTextWatcherContent() {
        // Builds a fresh watcher on each call. Each change refreshes the length tip, updates the
        // submit state without toasts and marks the form edited.
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshContentTips();
                checkComplete(false);
                isEdit = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    @Override
    public void setUser(User user) {
        this.user = user;
        // The user must be non-null, since its name is formatted into the title right away.
        reportView.refreshTitle(reportView.getBaseActivity().getString(R.string.title_report,this.user.getName()));
    }

    @Override
    public void initAdapter() {
        typeList = new ArrayList<>();
        typeAdapter = new ReportTypeRecyclerAdapter(reportView.getBaseActivity(),typeList);
        RecyclerViewHelper.getInstance().setItemClickListener(typeAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // A tap marks the tapped row selected through PickerHelper, redraws the list and
                // rechecks completeness.
                PickerHelper.getInstance().setSelected(typeList,holder.getAdapterPosition());
                typeAdapter.notifyDataSetChanged();
                checkComplete(false);
                isEdit = true;
            }
        });
        reportView.setAdapter(typeAdapter);

        reportView.setViewEnable(false);

        checkComplete(false);
    }

    @Override
    public void getFormData() {
        // A reload request reruns the whole fetch, showing progress again.
        reportView.showProgress();
        NetHelper.getInstance().getReportFormData(reportView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                getFormData();
            }
        });
    }

    @Override
    public void doSubmit() {
        final BaseActivity activity = reportView.getBaseActivity();
        IPickerOption option = PickerHelper.getInstance().getSelectedOption(typeList);
        // typeId stays null when no type is selected.
        String typeId = null;
        if(option != null) {
            typeId = option.getId();
        }

        reportView.showProgress();
        // Content and media are read from the view at send time, and a reload resubmits with their
        // current values.
        NetHelper.getInstance().doReportSubmit(activity, user, typeId, reportView.getContent(), reportView.getMediaList(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                ToastHelper.getInstance().showShort(R.string.tips_report_success);
                activity.finish();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doSubmit();
            }
        });
    }

    private void refreshData(JSONObject dataObj){
        // Types come from the "types" field, parsed as a JSON array of Option. They are appended,
        // so a second successful load adds them again instead of replacing them.
        List<Option> typeListTemp = JSON.parseArray(dataObj.optString("types"),Option.class);
        if(!BaseUtils.isEmptyList(typeListTemp)){
            typeList.addAll(typeListTemp);
        }
        typeAdapter.notifyDataSetChanged();

        // The hint stays null when "other" is absent. If "other" lacks "title", optString yields
        // an empty string.
        String hint = null;
        JSONObject hintObj = dataObj.optJSONObject("other");
        if(hintObj != null){
            hint = hintObj.optString("title");
        }
        reportView.refreshContent(MAX_LENGTH,hint);
        refreshContentTips();

        reportView.onGetFormDataSuccess();

        // Re-enabling the view and rechecking completeness come last, once the types and the
        // content limit are in place.
        reportView.setViewEnable(true);
        checkComplete(false);
    }

    private void refreshContentTips(){
        // Formats the current content length against MAX_LENGTH; for example, 35 typed characters
        // pass "35" and "200" to tips_limit.
        String contentTips = reportView.getBaseActivity().getString(R.string.tips_limit, String.valueOf(reportView.getContent().length()), String.valueOf(MAX_LENGTH));
        reportView.refreshContentTips(contentTips);
    }

    @Override
    public boolean checkComplete(boolean isNeedShowToast) {
        LogUtil.i("checkComplete isNeedShowToast：" + isNeedShowToast);
        // Each visible part is checked in turn. A missing required part makes the result false
        // and, when asked, shows its toast, so several toasts can appear in one call. isAllNull
        // turns false once any part has a value.
        boolean isAllComplete = true;
        boolean isAllNull = true;

        // For example, a picked type with empty content and no media returns true. No picked type
        // returns false and, with isNeedShowToast, shows the type tip.
        if(isVisibleType){
            IPickerOption type = PickerHelper.getInstance().getSelectedOption(typeList);
            if(type == null) {
                if(isRequiredType) {
                    isAllComplete = false;
                    if(isNeedShowToast) {
                        ToastHelper.getInstance().showShort(tipsNullDataTypeResID);
                    }
                }
            }else {
                isAllNull = false;
            }
            LogUtil.i("类型 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        if(isVisibleContent) {
            String content = reportView.getContent();
            if (BaseUtils.isEmptyString(content)) {
                if (isRequiredContent) {
                    isAllComplete = false;
                    if (isNeedShowToast) {
                        ToastHelper.getInstance().showShort(tipsNullDataContentResID);
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("内容 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }


        if(isVisibleMedia) {
            List<MFile> mediaList = reportView.getMediaList();
            if (MediaUtils.isEmptyList(mediaList)) {
                if (isRequiredMedia) {
                    isAllComplete = false;
                    if (isNeedShowToast) {
                        ToastHelper.getInstance().showShort(tipsNullDataMediaResID);
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("Media(图片、视频等) isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        // The submit button's enabled state always mirrors the result, even when no toast is
        // shown.
        reportView.refreshSubmitEnable(isAllComplete);
        return isAllComplete;
    }

}
