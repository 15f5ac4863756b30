/*
 * Drives the option picker screen. initAdapter takes the option list, builds and attaches the
 * adapter, collects the options already flagged selected, and routes each row tap to
 * refreshDataSelected. With a limit of 1 a tap selects that option and submits at once; otherwise
 * taps toggle options within the limit, and the view's submit button calls doSubmit. doSubmit
 * writes the whole option list, with its selected flags, as JSON into the result intent and
 * finishes the activity. The limit must be set before initAdapter runs, since initAdapter reads
 * it.
 */
package top.ejj.jwh.module.dynamic.publish.options.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.publish.model.Option;
import top.ejj.jwh.module.dynamic.publish.options.adapter.OptionListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.publish.options.view.IOptionListView;

public class OptionListPresenter implements IOptionListPresenter, BaseData {
    private IOptionListView optionListView;

    private int limitCount;
    private OptionListRecyclerAdapter optionAdapter;
    private List<Option> optionList;
    /**
     * Mirrors the options whose selected flag is set; its emptiness decides whether submit is
     * enabled.
     */
    private List<Option> selectedList;

    public OptionListPresenter(IOptionListView optionListView) {
        this.optionListView = optionListView;
    }

    @Override
    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    @Override
    public void initAdapter(List<Option> optionList) {
        this.optionList = optionList;
        // Rebuilt on each init so selections from an earlier list are not carried over.
        selectedList = new ArrayList<>();
        optionAdapter = new OptionListRecyclerAdapter(optionListView.getBaseActivity(), this.optionList);
        optionAdapter.setLimitCount(limitCount);
        optionListView.setAdapter(optionAdapter);

        RecyclerViewHelper.getInstance().setItemClickListener(optionAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                refreshDataSelected(holder.getAdapterPosition());
            }
        });

        for (Option option : optionList) {
            if(option.isSelected()) {
                selectedList.add(option);
            }
        }
        refreshSubmitEnable();
        // The submit button is shown only for multi-choice, because single-choice submits on the
        // tap itself.
        optionListView.refreshSubmitVisible(limitCount != 1);
    }

    /**
     * 刷新选项
     */
    private void refreshDataSelected(int position) {
        Option option = optionList.get(position);
        // A limit of exactly 1 is single-choice mode.
        if(limitCount == 1) {
            // Tapping the option that is already selected submits the list unchanged.
            if(option.isSelected()) {
                doSubmit();
                return;
            }
            // Marks the tapped option selected and clears the flag on the others.
            for(Option optionTemp : optionList) {
                if(!optionTemp.equals(option)) {
                    optionTemp.setSelected(false);
                } else {
                    optionTemp.setSelected(true);
                }
            }
            optionAdapter.notifyDataSetChanged();
            selectedList.clear();
            selectedList.add(option);
            doSubmit();
        } else {
            // Multi-choice mode: the tap flips the option's flag and then syncs selectedList.
            option.setSelected(!option.isSelected());//取反
            if(option.isSelected()) {
                selectedList.add(option);

                // The option is added before the check so the count includes it; with a limit of 3
                // and 3 selected, a fourth tap makes the size 4, which is over 3, so the flag and
                // list entry are rolled back and a toast is shown.
                if(!checkNumLimit()) {//如果没有剩余选项，则先添加，然后再取消
                    option.setSelected(false);
                    selectedList.remove(option);
                }
            } else {
                selectedList.remove(option);
            }
            // Redraws only the tapped row, including after a rollback.
            optionAdapter.notifyItemChanged(position);
        }
        refreshSubmitEnable();
    }

    /**
     * 刷新确定按钮是否有效
     */
    private void refreshSubmitEnable() {
        optionListView.refreshSubmitEnable(!BaseUtils.isEmptyList(selectedList));
    }

    /**
     * 检查选项数量
     */
    private boolean checkNumLimit() {
        // A limit of zero or less means any number may be selected.
        if(limitCount <= 0) {//不限制
            return true;
        }
        // Uses > rather than >= because the new option has already been counted.
        if(selectedList.size() > limitCount) {
            ToastHelper.getInstance().showShort(optionListView.getBaseActivity().getString(R.string.tips_limit_num_checked, String.valueOf(limitCount)));
            return false;
        }
        return true;
    }

    @Override
    public void doSubmit() {
        BaseActivity activity = optionListView.getBaseActivity();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Sends the full list rather than selectedList, so the caller reads the choice from each
        // option's flag; the key matches the one OptionListActivity is launched with.
        bundle.putString("OptionList", JSON.toJSONString(optionList));
        intent.putExtra("Bundle", bundle);
        // RESULT_OK is the only result code the caller handles.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
