/*
 * Builds the content view for a menu shown as a dialog or as a popup: a vertical RecyclerView of
 * titled actions separated by thin dividers. Both builders inflate a layout and configure the list
 * the same way. They fill a MenuActionRecyclerAdapter from the titles and optional per-item text
 * colours, and route item clicks to the given listener through RecyclerViewHelper. The popup
 * variant also wires a cancel row that dismisses the popup through PopWindowHelper.
 */
package com.base.utils;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.BaseData;
import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.adapter.MenuActionRecyclerAdapter;
import com.base.decoration.DividerItemDecoration;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MenuAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单操作工具类(单例)
 */
public class MenuActionHelper implements BaseData {

    private MenuActionHelper() {

    }

    /**
     * Holder idiom: the instance is created lazily on the first getInstance call, and class
     * initialisation makes that thread-safe.
     */
    private static class InstanceHolder {
        private static final MenuActionHelper instance = new MenuActionHelper();
    }

    public static MenuActionHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Called once on each freshly inflated list, so every RecyclerView gets exactly one divider
     * decoration. setHasFixedSize tells the list its own size does not depend on the adapter
     * contents. The divider height is the line_width dimension scaled by SizeUtils.getAutoHeight.
     */
    private void setRecyclerView(BaseFrameActivity activity, RecyclerView rv_action) {
        rv_action.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_action.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        rv_action.addItemDecoration(itemDecorationLinear);
    }

    private List<MenuAction> getMenuActionList(String[] titles) {
        return getMenuActionList(titles, null);
    }

    /**
     * Creates one MenuAction per title, in order. color is indexed by title position, so it must
     * be at least as long as titles. Null titles give an empty list, and a null color leaves every
     * item's text colour unset.
     */
    private List<MenuAction> getMenuActionList(String[] titles, int[] color) {
        List<MenuAction> menuActionList = new ArrayList<>();
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                MenuAction menuAction = new MenuAction();
                menuAction.setTitle(titles[i]);
                if (color != null) {
                    menuAction.setColorText(color[i]);
                }
                menuActionList.add(menuAction);
            }
        }
        return menuActionList;
    }

    public View getDialogView(BaseFrameActivity activity, String[] titles,
                              final OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        return getDialogView(activity, titles, null, onRecyclerViewItemClickListener);
    }

    /**
     * Returns the inflated root for the caller to place in a dialog; no cancel handling is
     * attached here.
     */
    public View getDialogView(final BaseFrameActivity activity, String[] titles, int[] color,
                              final OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        final View layout_root_action = View.inflate(activity, R.layout.layout_menu_action, null);
        RecyclerView rv_action = (RecyclerView) layout_root_action.findViewById(R.id.rv_action);
        setRecyclerView(activity, rv_action);
        rv_action.setAdapter(new MenuActionRecyclerAdapter(activity, getMenuActionList(titles, color)));
        RecyclerViewHelper.getInstance().setItemClickListener(rv_action, onRecyclerViewItemClickListener);
        return layout_root_action;
    }

    public View getPopView(BaseFrameActivity activity, String[] titles,
                           final OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        return getPopView(activity, titles, null, onRecyclerViewItemClickListener);
    }

    /**
     * Builds the same list as the dialog view, inside the popup layout, and adds a cancel row.
     */
    public View getPopView(final BaseFrameActivity activity, String[] titles, int[] color,
                           final OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        View layout_root_action = View.inflate(activity, R.layout.layout_menu_action_pop, null);
        RecyclerView rv_action = (RecyclerView) layout_root_action.findViewById(R.id.rv_action);
        View layout_cancel_action = layout_root_action.findViewById(R.id.layout_cancel_action);
        setRecyclerView(activity, rv_action);
        rv_action.setAdapter(new MenuActionRecyclerAdapter(activity, getMenuActionList(titles, color)));
        RecyclerViewHelper.getInstance().setItemClickListener(rv_action, onRecyclerViewItemClickListener);
        layout_cancel_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the activity, not the view, to PopWindowHelper.dismiss.
                PopWindowHelper.getInstance().dismiss(activity);
            }
        });
        return layout_root_action;
    }

}
