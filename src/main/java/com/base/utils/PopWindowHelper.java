/*
 * Keeps one CustomPopWindow per BaseFrameActivity in a static map and forwards build, sizing, show
 * and dismiss calls to the window for that activity. The build method creates the window or reuses
 * it, then applies default size and display settings. For a given activity, build must run before
 * any setter, show or showAsDropDown call. Those methods look the window up and call it directly,
 * so without an earlier build they throw NullPointerException. The cancel method hides the window
 * and drops the map entry, so the next build creates a fresh window.
 */
package com.base.utils;

import android.app.ActionBar;
import android.view.View;

import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnPopActionListener;
import com.base.view.CustomPopWindow;

import java.util.HashMap;
import java.util.Map;

/**
 * PopWindow的助手类
 */
public class PopWindowHelper {
    /**
     * Keyed by activity instance. An entry stays until cancel removes it, so the map keeps the
     * activity and its window reachable until then.
     */
    private final static Map<BaseFrameActivity, CustomPopWindow> popMap = new HashMap<>();

    /**
     * Initialization-on-demand holder: the JVM creates the instance once, when
     * PopWindowHelperHolder is first loaded.
     */
    public static PopWindowHelper getInstance() {
        return PopWindowHelperHolder.instance;
    }

    private PopWindowHelper() {
    }

    private static class PopWindowHelperHolder {
        private static final PopWindowHelper instance = new PopWindowHelper();
    }

    /**
     * Description: 获取PopWindow
     */
    private CustomPopWindow getPopWindow(BaseFrameActivity action) {
        // Locks on the singleton, the same monitor that createPopWindow holds while inserting.
        synchronized (this) {
            return popMap.get(action);
        }
    }

    /**
     * Description: 创建PopWindow
     */
    private CustomPopWindow createPopWindow(BaseFrameActivity action) {
        // Reuses an existing window for this activity, so repeated build calls reconfigure the
        // same CustomPopWindow instead of adding another.
        CustomPopWindow popWindow = getPopWindow(action);
        synchronized (this) {
            if (popWindow == null) {
                popWindow = new CustomPopWindow();
                popMap.put(action, popWindow);
            }
        }
        return popWindow;
    }

    /**
     * Description: 构建一个PopWindow
     *
     * @param contentView     POP弹出的视图
     * @param isTouchableCanOutside POP视图是否可点击不弹出
     */
    public void build(BaseFrameActivity action, View contentView, boolean isTouchableCanOutside) {
        // No select button and a null button label.
        build(action, contentView, isTouchableCanOutside, false, null);
    }

    /**
     * Description: 构建一个PopWindow
     *
     * @param contentView       POP弹出的视图
     * @param isTouchableCanOutside   POP视图是否可点击不弹出
     * @param isNeedSelectView  是否右上角带选择按钮
     * @param selectString      右上角按钮的名字
     */
    public void build(BaseFrameActivity action, View contentView, boolean isTouchableCanOutside, boolean isNeedSelectView, String selectString) {
        CustomPopWindow popWindow = createPopWindow(action);
        popWindow.build(action, contentView, isTouchableCanOutside, isNeedSelectView, selectString);
        // These defaults run after the window is built: full width, wrap-content height, clipping
        // on and background shading on. They overwrite any earlier setter calls, so custom values
        // must be set after build.
        setWidth(action, ActionBar.LayoutParams.MATCH_PARENT);
        setHeight(action, ActionBar.LayoutParams.WRAP_CONTENT);
        setClippingEnabled(action, true);
        setShowBgTran(action, true);
    }

    /**
     * Description: 设置pop的宽度
     */
    public void setWidth(BaseFrameActivity action, int width) {
        // Needs an earlier build for this activity; otherwise popWindow is null here.
        CustomPopWindow popWindow = getPopWindow(action);
        popWindow.setWidth(width);
    }

    /**
     * Description: 设置pop的高度
     */
    public void setHeight(BaseFrameActivity action, int height) {
        CustomPopWindow popWindow = getPopWindow(action);
        popWindow.setHeight(height);
    }

    /**
     * Description: 设置是否可以剪贴区域
     */
    public void setClippingEnabled(BaseFrameActivity action, boolean isEnable) {
        CustomPopWindow popWindow = getPopWindow(action);
        popWindow.setClippingEnabled(isEnable);
    }

    /**
     * Description: 设置是否显示背景阴影
     */
    public void setShowBgTran(BaseFrameActivity action, boolean isShowBgTran) {
        CustomPopWindow popWindow = getPopWindow(action);
        popWindow.setShowBgTran(isShowBgTran);
    }

    /**
     * Description: 弹出一个窗体
     */
    public void show(BaseFrameActivity action, int gravity) {
        // Uses the activity's content view as the parent, with zero offsets and no listener.
        show(action, action.getContentView(), gravity);
    }

    /**
     * Description: 弹出一个窗体
     */
    public void show(BaseFrameActivity action, View parent, int gravity) {
        show(action, parent, gravity, 0, 0);
    }

    /**
     * Description: 弹出一个窗体
     *
     * @param parent 父视图 (要在那个父视图的基础上显示POP)
     * @param xoff   x轴坐标偏移量
     * @param yoff   y轴坐标偏移量
     */
    public void show(BaseFrameActivity action, View parent, int gravity, int xoff, int yoff) {
        show(action, parent, gravity, xoff, yoff, null);
    }

    /**
     * Description: 弹出一个窗体
     */
    public void show(BaseFrameActivity action, int gravity, OnPopActionListener onPopActionListener) {
        show(action, action.getContentView(), gravity, onPopActionListener);
    }

    /**
     * Description: 弹出一个窗体
     */
    public void show(BaseFrameActivity action, View parent, int gravity, OnPopActionListener onPopActionListener) {
        show(action, parent, gravity, 0, 0, onPopActionListener);
    }

    /**
     * Description: 弹出一个窗体
     *
     * @param parent             父视图 (要在那个父视图的基础上显示POP)
     * @param xoff               x轴坐标偏移量
     * @param yoff               y轴坐标偏移量
     * @param onPopActionListener pop监听
     */
    public void show(BaseFrameActivity action, View parent, int gravity, int xoff, int yoff, OnPopActionListener onPopActionListener) {
        // Needs an earlier build for this activity, like the setters.
        CustomPopWindow popWindow = getPopWindow(action);
        popWindow.show(action, parent, gravity, xoff, yoff, onPopActionListener);
    }

    /**
     * Description: 弹出一个窗体
     */
    public void showAsDropDown(BaseFrameActivity action, View anchor) {
        CustomPopWindow popWindow = getPopWindow(action);
        popWindow.showAsDropDown(action, anchor);
    }

    /**
     * Description: 取消窗体显示
     */
    public void dismiss(BaseFrameActivity action) {
        CustomPopWindow popWindow = getPopWindow(action);
        // Does nothing when no window exists for the activity or when its window is already
        // hidden.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss(action);
        }
    }

    /**
     * Description: 取消窗体显示并销毁
     */
    public void cancel(BaseFrameActivity action) {
        CustomPopWindow popWindow = getPopWindow(action);
        if (popWindow != null) {
            // Hides the window first, then removes the mapping so a later build makes a new
            // CustomPopWindow.
            dismiss(action);
            if (popMap != null) {
                popMap.remove(action);
            }
        }
    }

}
