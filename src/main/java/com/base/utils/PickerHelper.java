/*
 * Reads and changes the selection state kept inside trees of IPickerOption objects, where each
 * option carries a selected flag and an optional sub list, and shows pickers over those trees. The
 * tree helpers follow the chain of selected options from the top level downward, one option per
 * level, and the pickers use them to set start positions and to report results. The fixed pickers
 * fill one, two or three NumberPickers in a bottom popup from PopWindowHelper and return the
 * chosen indexes. The year-month picker builds its own two lists and runs on the two-column
 * picker, and the date picker wraps a DatePickerDialog. The unfixed picker walks a tree of any
 * depth one level at a time, keeping tabs and a RecyclerView in step with the selection.
 */
package com.base.utils;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.base.BaseData;
import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.adapter.PickerUnfixedRecyclerAdapter;
import com.base.interfaces.OnPickerActionListener;
import com.base.interfaces.OnPopActionListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.IPickerOption;
import com.base.model.Option;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class PickerHelper implements BaseData {

    private static class InstanceHolder {
        private static final PickerHelper instance = new PickerHelper();
    }

    public static PickerHelper getInstance() {
        return InstanceHolder.instance;
    }

    private PickerHelper() {
    }

    /**
     * Depth-first: clears the flag on every option and then on all of its descendants, so
     * afterwards no level has a selection; an empty list ends that branch.
     */
    public void clearSelected(List<? extends IPickerOption> optionList) {
        if (BaseUtils.isEmptyList(optionList)) {
            return;
        }
        for (IPickerOption option : optionList) {
            option.setSelected(false);
            clearSelected(option.getSub());
        }
    }

    /**
     * Position i holds the name of list item i, so a NumberPicker value built from this array maps
     * straight back to an index in optionList; an empty list gives an empty array.
     */
    public String[] getValueArr(List<? extends IPickerOption> optionList) {
        int size = BaseUtils.getListSize(optionList);
        String[] valueArr = new String[size];
        for (int i = 0; i < size; i++) {
            IPickerOption temp = optionList.get(i);
            valueArr[i] = temp.getName();
        }
        return valueArr;
    }

    /**
     * Joins the ids along the selected chain, top level first, with spacerStr; e.g. a selected
     * option with id 11 whose selected child has id 1101 gives "11,1101" for spacer ",". The walk
     * stops at the first level with nothing selected, so no top-level selection gives an empty
     * string.
     */
    public String getSelectedId(List<? extends IPickerOption> optionList, String spacerStr) {
        StringBuffer content = new StringBuffer();
        appendSelectedId(content, optionList, spacerStr);
        return content.toString();
    }

    private void appendSelectedId(StringBuffer content, List<? extends IPickerOption> optionList, String spacerStr) {
        IPickerOption option = getSelectedOption(optionList);
        if (option != null) {
            if (content.length() > 0) {
                content.append(spacerStr);
            }
            //  前面有分隔符后再加当前内容
            content.append(option.getId());
            appendSelectedId(content, option.getSub(), spacerStr);
        }
    }

    /**
     * Same walk as getSelectedId, joining names instead of ids.
     */
    public String getSelectedValue(List<? extends IPickerOption> optionList, String spacerStr) {
        StringBuffer content = new StringBuffer();
        appendSelectedValue(content, optionList, spacerStr);
        return content.toString();
    }

    private void appendSelectedValue(StringBuffer content, List<? extends IPickerOption> optionList, String spacerStr) {
        IPickerOption option = getSelectedOption(optionList);
        if (option != null) {
            if (content.length() > 0) {
                content.append(spacerStr);
            }
            //  前面有分隔符后再加当前内容
            content.append(option.getName());
            appendSelectedValue(content, option.getSub(), spacerStr);
        }
    }

    /**
     * Collects one option per level along the selected chain, top level first; the result is empty
     * when the top level has no selection.
     */
    public List<IPickerOption> getSelectedOptionList(List<? extends IPickerOption> optionList) {
        List<IPickerOption> result = new ArrayList<>();
        addSelectedOption(result, optionList);
        return result;
    }

    private void addSelectedOption(List<IPickerOption> result, List<? extends IPickerOption> optionList) {
        IPickerOption option = getSelectedOption(optionList);
        if (option == null) {
            return;
        }
        result.add(option);
        //  递归
        List<? extends IPickerOption> subOptionList = option.getSub();
        if (BaseUtils.isEmptyList(subOptionList) == false) {
            addSelectedOption(result, subOptionList);
        }
    }

    /**
     * Returns the deepest option on the selected chain. When a selected option has a non-empty sub
     * list in which nothing is selected, the recursive call finds no option there and its null is
     * returned instead of the parent.
     */
    public IPickerOption getSelectedOptionLast(List<? extends IPickerOption> optionList) {
        IPickerOption option = getSelectedOption(optionList);
        List<? extends IPickerOption> subOptionList = null;
        if (option != null) {
            subOptionList = option.getSub();
        }
        if (BaseUtils.isEmptyList(subOptionList) == false) {
            //  递归
            return getSelectedOptionLast(subOptionList);
        }
        return option;
    }

    /**
     * Searches this level only; if several options are flagged, the first in list order wins.
     */
    public IPickerOption getSelectedOption(List<? extends IPickerOption> optionList) {
        if (BaseUtils.isEmptyList(optionList)) {
            return null;
        }
        for (IPickerOption option : optionList) {
            if (option.isSelected()) {
                return option;
            }
        }
        return null;
    }

    /**
     * -1 means an empty list or no selection; setNumberPicker turns that into 0.
     */
    public int getSelectedIndex(List<? extends IPickerOption> optionList) {
        int index = -1;
        if (BaseUtils.isEmptyList(optionList)) {
            return index;
        }
        for (int i = 0; i < optionList.size(); i++) {
            if (optionList.get(i).isSelected()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Marks option and each of its ancestors as selected, matching by equals. Options after a
     * match within one level keep their old flag, so showPickerUnfixed clears the whole tree
     * first.
     */
    public void setSelected(List<? extends IPickerOption> optionList, IPickerOption option) {
        setSelected(optionList, optionList, option);
    }

    /**
     * Walks filterOptionList, flagging each option by whether it equals the target and stopping at
     * the match. When an option's direct sub list holds the target, the whole tree is walked again
     * from the top with that option as target, which selects it and, by the same rule, its
     * ancestors; the walk then descends into the sub list. E.g. top level A{A1}, B{B1}, target B1:
     * A, A1 and B are cleared, the restart for B sets B, and the descent sets B1, leaving B and B1
     * selected.
     */
    private void setSelected(List<? extends IPickerOption> allOptionList, List<? extends IPickerOption> filterOptionList, IPickerOption option) {
        for (IPickerOption temp : filterOptionList) {
            boolean isCurrent = option.equals(temp);
            temp.setSelected(isCurrent);
            if (isCurrent) {
                break;
            }
            List<? extends IPickerOption> subOptionList = temp.getSub();
            if (BaseUtils.isEmptyList(subOptionList) == false) {
                if (subOptionList.contains(option)) {
                    //  是这一层下面
                    setSelected(allOptionList, allOptionList, temp);
                }
                setSelected(allOptionList, subOptionList, option);
            }
        }
    }

    /**
     * Flags only the item at index; an index outside the list, such as -1, clears the whole level.
     */
    public void setSelected(List<? extends IPickerOption> optionList, int index) {
        if (BaseUtils.isEmptyList(optionList)) {
            return;
        }
        for (int i = 0; i < optionList.size(); i++) {
            optionList.get(i).setSelected(i == index);
        }
    }

    /**
     * Displayed values are cleared before the range changes so that the previous, possibly shorter
     * array never has to cover the new range; the new array is set once the maximum fits its
     * length. With no selected item the wheel starts at 0. The list must be non-empty, as every
     * caller here checks, or the maximum would be -1.
     */
    private void setNumberPicker(NumberPicker picker_option, List<? extends IPickerOption> optionList) {
        String[] valueArr = getValueArr(optionList);
        int currentIndex = getSelectedIndex(optionList);
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        picker_option.setDisplayedValues(null);
        picker_option.setMaxValue(valueArr.length - 1);
        picker_option.setDisplayedValues(valueArr);
        picker_option.setMinValue(0);
        picker_option.setValue(currentIndex);
    }

    /**
     * Single-column picker; an empty list returns without building the popup or calling any
     * listener. The index passed to onPickerSelected is a position in optionList.
     */
    public void showPickerOption(final BaseFrameActivity activity, String title, final String errorTips, final List<? extends IPickerOption> optionList, final OnPickerActionListener onPickerActionListener) {
        if (BaseUtils.isEmptyList(optionList)) {
            return;
        }
        View pop_picker_option = View.inflate(activity, R.layout.layout_picker, null);
        final NumberPicker picker_option = (NumberPicker) pop_picker_option.findViewById(R.id.picker_content);
        setNumberPicker(picker_option, optionList);
        PopWindowHelper.getInstance().build(activity, pop_picker_option, true, true, title);
        PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM, new OnPopActionListener() {
            @Override
            public void onShow() {
                super.onShow();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onShow();
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onDismiss();
                }
            }

            // Cancel closes the popup without reporting a selection.
            @Override
            public void onCancelClick() {
                PopWindowHelper.getInstance().dismiss(activity);
            }

            // Dismiss comes after the listener inside the try, so if onPickerSelected throws, the
            // popup stays open and errorTips is shown in a one-button dialog; the stack trace is
            // printed only when IS_DEBUG is set.
            @Override
            public void onSureClick() {
                try {
                    if (onPickerActionListener != null) {
                        onPickerActionListener.onPickerSelected(picker_option.getValue());
                    }
                    PopWindowHelper.getInstance().dismiss(activity);
                } catch (Exception e) {
                    DialogHelper.getInstance().showOneButtonDefault(activity, errorTips, false);
                    if (IS_DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Two independent columns: moving the first does not reload the second, and both indexes are
     * reported together. Either list being empty means nothing is shown.
     */
    public void showPickerOption(final BaseFrameActivity activity, String title, final String errorTips, final List<? extends IPickerOption> optionList_1, final List<? extends IPickerOption> optionList_2, final OnPickerActionListener onPickerActionListener) {
        if (BaseUtils.isEmptyList(optionList_1)) {
            return;
        }
        if (BaseUtils.isEmptyList(optionList_2)) {
            return;
        }
        View pop_picker_option = View.inflate(activity, R.layout.layout_picker_2, null);
        final NumberPicker picker_option_1 = (NumberPicker) pop_picker_option.findViewById(R.id.picker_content_1);
        final NumberPicker picker_option_2 = (NumberPicker) pop_picker_option.findViewById(R.id.picker_content_2);
        setNumberPicker(picker_option_1, optionList_1);
        setNumberPicker(picker_option_2, optionList_2);
        PopWindowHelper.getInstance().build(activity, pop_picker_option, true, true, title);
        PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM, new OnPopActionListener() {
            @Override
            public void onShow() {
                super.onShow();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onShow();
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onDismiss();
                }
            }

            @Override
            public void onCancelClick() {
                PopWindowHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onSureClick() {
                try {
                    if (onPickerActionListener != null) {
                        onPickerActionListener.onPickerSelected(picker_option_1.getValue(), picker_option_2.getValue());
                    }
                    PopWindowHelper.getInstance().dismiss(activity);
                } catch (Exception e) {
                    DialogHelper.getInstance().showOneButtonDefault(activity, errorTips, false);
                    if (IS_DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Three independent columns under the same rules as the two-column version; any empty list
     * stops it.
     */
    public void showPickerOption(final BaseFrameActivity activity, String title, final String errorTips, final List<? extends IPickerOption> optionList_1, final List<? extends IPickerOption> optionList_2, final List<? extends IPickerOption> optionList_3, final OnPickerActionListener onPickerActionListener) {
        if (BaseUtils.isEmptyList(optionList_1)) {
            return;
        }
        if (BaseUtils.isEmptyList(optionList_2)) {
            return;
        }
        if (BaseUtils.isEmptyList(optionList_3)) {
            return;
        }
        View pop_picker_option = View.inflate(activity, R.layout.layout_picker_3, null);
        final NumberPicker picker_option_1 = (NumberPicker) pop_picker_option.findViewById(R.id.picker_content_1);
        final NumberPicker picker_option_2 = (NumberPicker) pop_picker_option.findViewById(R.id.picker_content_2);
        final NumberPicker picker_option_3 = (NumberPicker) pop_picker_option.findViewById(R.id.picker_content_3);
        setNumberPicker(picker_option_1, optionList_1);
        setNumberPicker(picker_option_2, optionList_2);
        setNumberPicker(picker_option_3, optionList_3);
        PopWindowHelper.getInstance().build(activity, pop_picker_option, true, true, title);
        PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM, new OnPopActionListener() {
            @Override
            public void onShow() {
                super.onShow();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onShow();
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onDismiss();
                }
            }

            @Override
            public void onCancelClick() {
                PopWindowHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onSureClick() {
                try {
                    if (onPickerActionListener != null) {
                        onPickerActionListener.onPickerSelected(picker_option_1.getValue(), picker_option_2.getValue(), picker_option_3.getValue());
                    }
                    PopWindowHelper.getInstance().dismiss(activity);
                } catch (Exception e) {
                    DialogHelper.getInstance().showOneButtonDefault(activity, errorTips, false);
                    if (IS_DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Year-month picker. A non-empty date must split on '-' into at least two parts, or the index
     * lookup fails. Items are matched by exact string, and months are the unpadded strings "1" to
     * "12", so a month part "03" matches nothing and the wheel falls back to the first month. With
     * an empty date the year defaults to maxYear and the month to the first entry; a year outside
     * minYear to maxYear falls back to minYear.
     */
    public void showPickerData(final BaseFrameActivity activity, String title, final String errorTips, String date, int minYear, int maxYear, final OnPickerActionListener onPickerActionListener) {
        String year = String.valueOf(maxYear);
        String month = null;
        if (BaseUtils.isEmptyString(date) == false) {
            String[] dateArr = date.split("-");
            year = dateArr[0];
            month = dateArr[1];
            LogUtil.i("showPickerData：" + date + " " + year + " " + month);
        }
        final List<Option> yearList = new ArrayList<>();
        final List<Option> monthList = new ArrayList<>();
        // minYear greater than maxYear leaves the year list empty, and the two-column picker then
        // shows nothing.
        for (int yearValue = minYear; yearValue <= maxYear; yearValue++) {
            String temp = String.valueOf(yearValue);
            yearList.add(new Option(temp, temp, BaseUtils.equalsString(temp, year)));
        }
        for (int monthValue = 1; monthValue <= 12; monthValue++) {
            String temp = String.valueOf(monthValue);
            monthList.add(new Option(temp, temp, BaseUtils.equalsString(temp, month)));
        }
        // The wrapper turns both indexes back into items of these lists and reports the unpadded
        // "year-month" string through onDateSelected; onShow and onDismiss are passed through.
        showPickerOption(activity, title, errorTips, yearList, monthList, new OnPickerActionListener() {
            @Override
            public void onPickerSelected(int currentIndex_1, int currentIndex_2) {
                super.onPickerSelected(currentIndex_1, currentIndex_2);
                Option year = yearList.get(currentIndex_1);
                Option month = monthList.get(currentIndex_2);
                if (onPickerActionListener != null) {
                    onPickerActionListener.onDateSelected(year.getName() + "-" + month.getName());
                }
            }

            @Override
            public void onShow() {
                super.onShow();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onShow();
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onDismiss();
                }
            }
        });
    }

    /**
     * Native date dialog that opens on today. Calendar months are 0-based, hence +1 when
     * reporting, so the third month is reported as 3 in an unpadded year-month-day string.
     */
    public void showPickerDate(final BaseFrameActivity activity, String date, long minDate, long maxDate, final OnPickerActionListener onPickerActionListener) {
        Calendar cal = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (onPickerActionListener != null) {
                    onPickerActionListener.onDateSelected(year + "-" + (month + 1) + "-" + dayOfMonth);
                }
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // minDate and maxDate are in milliseconds; zero or a negative value leaves that bound
        // unset.
        if (minDate > 0) {
            datePicker.setMinDate(minDate);
        }
        if (maxDate > 0) {
            datePicker.setMaxDate(maxDate);
        }
        // A non-empty date must split on '-' into year, month and day; the month is turned back to
        // 0-based before updateDate.
        if (BaseUtils.isEmptyString(date) == false) {
            String[] dateArr = date.split("-");
            int year = NumberUtils.parseInt(dateArr[0]);
            int month = NumberUtils.parseInt(dateArr[1]) - 1;
            int dayOfMonth = NumberUtils.parseInt(dateArr[2]);
            LogUtil.i("showPickerDate：" + date + " " + year + " " + month + " " + dayOfMonth);
            datePickerDialog.updateDate(year, month, dayOfMonth);
        }
        // Both dialog listeners are attached before show(), so the first onShow is not missed.
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onPickerActionListener != null) {
                    onPickerActionListener.onDismiss();
                }
            }
        });
        datePickerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (onPickerActionListener != null) {
                    onPickerActionListener.onShow();
                }
            }
        });
        datePickerDialog.show();
    }

    /**
     * Cascading picker for a tree of any depth. Each tab stands for one level, and tabDataList
     * holds that level's option list at the tab's position; addTab rebuilds both together. The
     * RecyclerView shows one level at a time, and a tap on a leaf closes the popup and reports it.
     */
    public <T extends IPickerOption> void showPickerUnfixed(final BaseFrameActivity activity, final String title, final List<T> optionList, final OnPickerActionListener<T> onPickerActionListener) {
        if (BaseUtils.isEmptyList(optionList)) {
            return;
        }
        final List<List<? extends IPickerOption>> tabDataList = new ArrayList<>();
        View pop_picker_option = View.inflate(activity, R.layout.layout_picker_unfixed, null);
        final TextView tv_title = (TextView) pop_picker_option.findViewById(R.id.tv_title);
        final TabLayout tab_picker = (TabLayout) pop_picker_option.findViewById(R.id.tab_picker);
        final RecyclerView rv_option = (RecyclerView) pop_picker_option.findViewById(R.id.rv_option);
        final View layout_close = pop_picker_option.findViewById(R.id.layout_close);
        rv_option.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_option.setLayoutManager(layoutManager);
        layout_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowHelper.getInstance().dismiss(activity);
            }
        });
        tv_title.setText(title);
        tabDataList.clear();
        tab_picker.removeAllTabs();
        // The first tabs follow any selection already stored in the tree, and the list opens on
        // the level that getAdapterData picks from it.
        addTab(activity, tab_picker, tabDataList, optionList);
        final PickerUnfixedRecyclerAdapter adapter = new PickerUnfixedRecyclerAdapter(activity, getAdapterData(optionList));
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // A tap replaces the whole selection: clearing the tree and then selecting the
                // tapped option with its ancestors drops every choice below it or in another
                // branch. Tabs and list are rebuilt from the new state, so the list moves on to
                // the tapped option's children. Only an option without children closes the popup
                // and is reported, together with the whole tree.
                IPickerOption option = adapter.getItem(holder.getAdapterPosition());
                clearSelected(optionList);
                setSelected(optionList, option);
                tabDataList.clear();
                tab_picker.removeAllTabs();
                addTab(activity, tab_picker, tabDataList, optionList);
                adapter.setData(getAdapterData(optionList));
                adapter.notifyDataSetChanged();
                if (BaseUtils.isEmptyList(option.getSub())) {
                    PopWindowHelper.getInstance().dismiss(activity);
                    if (onPickerActionListener != null) {
                        onPickerActionListener.onPickerUnfixedSelected(optionList, (T) option);
                    }
                }
            }
        });
        rv_option.setAdapter(adapter);
        tab_picker.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is valid because addTab appends to tabDataList before it adds the
                // matching tab.
                adapter.setData(tabDataList.get(tab.getPosition()));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        PopWindowHelper.getInstance().build(activity, pop_picker_option, true);
        PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM, new OnPopActionListener() {
            @Override
            public void onShow() {
                super.onShow();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onShow();
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onDismiss();
                }
            }
        });
    }

    /**
     * Appends optionList to tabDataList and adds one tab for it: titled with the selected option's
     * name and then recursing into its children, or titled please_choose when nothing is selected,
     * which ends the chain. A tab is selected when it is the last one, either a selected leaf or
     * the please-choose tab. E.g. P selected with child C selected and nothing chosen below gives
     * tabs P, C and please-choose, with tabDataList holding the top list, P's children and C's
     * children.
     */
    private void addTab(BaseFrameActivity activity, TabLayout tab_picker, List<List<? extends IPickerOption>> tabDataList, List<? extends IPickerOption> optionList) {
        if (BaseUtils.isEmptyList(optionList)) {
            return;
        }
        tabDataList.add(optionList);
        IPickerOption option = getSelectedOption(optionList);
        if (option != null) {
            List<? extends IPickerOption> subOptionList = option.getSub();
            tab_picker.addTab(tab_picker.newTab().setText(option.getName()), BaseUtils.isEmptyList(subOptionList));
            addTab(activity, tab_picker, tabDataList, subOptionList);
        } else {
            tab_picker.addTab(tab_picker.newTab().setText(activity.getString(R.string.please_choose)), true);
        }
    }

    /**
     * Gives the list to pick from next: it follows the selected chain down and stops at the first
     * level with no selection, or at the list holding a selected leaf. In the P, C example it
     * returns C's children, and it still returns that list once one of them is selected.
     */
    private List<? extends IPickerOption> getAdapterData(List<? extends IPickerOption> optionList) {
        IPickerOption option = getSelectedOption(optionList);
        if (option != null) {
            List<? extends IPickerOption> subOptionList = option.getSub();
            if (BaseUtils.isEmptyList(subOptionList) == false) {
                return getAdapterData(subOptionList);
            }
        }
        return optionList;
    }

}
