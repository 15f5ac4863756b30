/*
 * Wraps every subclass page in one shared frame with a title bar, an error panel, an overlay image
 * and a content area, and adds helpers for the keyboard, status bar tint, media picking, cropping,
 * dialing, SMS, maps and runtime permissions. onCreate inflates the frame, registers the page with
 * LocalActivityManager, binds the frame views, wires the title-bar clicks, applies the translucent
 * status bar and plays the entry animation, in that order; onDestroy cancels this page's progress,
 * dialog and popup helpers and unregisters it. The behaviour flags (translucent status bar,
 * keyboard workaround, page animation, back arrow) are read during onCreate, so subclasses must
 * set them before calling super.onCreate, and a later setContentView puts the subclass layout
 * inside the frame's content area. The lifecycle hooks also load and save BaseInfo and report page
 * start and end to MobclickAgent, while EasyPermissions results are passed on to a single stored
 * PermissionHelper listener.
 */
package com.base.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.R;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.AndroidBug5497Workaround;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.FileUtils;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.LocalActivityManager;
import com.base.utils.NetUtils;
import com.base.utils.PermissionHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.ProgressHelper;
import com.base.utils.SizeUtils;
import com.base.utils.SystemBarTintManager;
import com.base.utils.ToastHelper;
import com.base.utils.ViewUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;
import java.util.TimerTask;

import org.xutils.common.util.LogUtil;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity基类
 */
public abstract class BaseFrameActivity extends AppCompatActivity implements BaseData, EasyPermissions.PermissionCallbacks {
    /**
     * activity
     */
    public BaseFrameActivity activity;
    /**
     * pageName
     */
    public String pageName;
    /**
     * className
     */
    public String className;

    /**
     * 活动界面的动画
     */
    public enum PAGE_ANIMATION {
        /**
         * openPage and closePage map each value to an enter and exit animation pair: DEFAULT uses
         * anim_right_in and anim_right_out, BOTTOM uses anim_bottom_in and anim_bottom_out, and
         * ALPHA uses anim_alpha_display and anim_alpha_disappear, each paired with anim_null for
         * the other side.
         */
        DEFAULT,
        BOTTOM,
        ALPHA
    }

    /**
     * 状态栏颜色资源
     */
    private int statusBarBgRes = R.color.main_status_bar;

    /**
     * 系统状态栏
     */
    private SystemBarTintManager mTintManager;

    /**
     * Read once in initView during onCreate, so setLeft1BackVisibility changes the arrow only if
     * it is called before super.onCreate.
     */
    private boolean isLeft1BackVisibility = true;
    /**
     * When true, a touch down outside the focused EditText hides the soft keyboard; see
     * dispatchTouchEvent.
     */
    private boolean isInterceptHideInput = true;
    /**
     * When true, a touch down that BaseUtils.isFastDoubleClick flags is swallowed in
     * dispatchTouchEvent and never reaches the page's views.
     */
    private boolean isInterceptFastDoubleClick = true;
    /**
     * 是否透明状态栏
     */
    private boolean isTranStatusBar = false;
    /**
     * 是否处理软键盘遮挡布局
     */
    private boolean isSetKeyBoard = false;
    /**
     * 活动动画
     */
    private PAGE_ANIMATION pageAnimation = PAGE_ANIMATION.DEFAULT;
    /**
     * 非wifi网络提示
     */
    private boolean isNeedShowWifiTips = true;

    /**
     * 左边返回图片
     */
    private Drawable leftDrawableBack;

    /**
     * Views of the shared activity_base frame, bound in initView during onCreate; every setter and
     * getter that touches them needs onCreate to have run first.
     */
    private RelativeLayout layout_root;
    private LinearLayout layout_title, layout_content;
    private FrameLayout layout_custom_view;
    private LinearLayout layout_custom_action_view;
    private View layout_bg_tran, layout_error;
    private View layout_title_root, layout_title_line_bottom;
    private TextView tv_title, tv_subtitle, left_1, right_1, right_2;
    private ImageView img_error;
    private ImageView img_overlay;
    private TextView tv_error, tv_error_action;

    /**
     * Created with the activity on the main thread, and used only to delay the show and hide calls
     * for the soft keyboard.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame goes through super.setContentView because the override below would instead add
        // it into layout_content, which is not bound yet at this point.
        super.setContentView(R.layout.activity_base);
        activity = this;
        // The activity label becomes the page name, used for analytics page tracking and in log
        // lines.
        pageName = getTitle().toString();
        className = getClass().getName();
        // Adds this page to the app-wide activity stack; cancelData removes it again in onDestroy.
        LocalActivityManager.getInstance().pushActivity(activity);
        // After a force-killed process the status is reset to normal and the saved BaseInfo data
        // is reloaded before any view is built; onResume then reads it again, because the status
        // is now normal.
        if (BaseInfo.appStatus == AppStatusConstant.STATUS_FORCE_KILLED) {
            BaseInfo.appStatus = AppStatusConstant.STATUS_NORMAL;
            BaseInfo.readData(activity);
        }
        // Order matters: views must be bound before listeners attach to them, initData changes
        // window flags and the status bar tint, and openPage must run during onCreate so its
        // transition replaces the default entry animation.
        initView();
        setListener();
        initData();
        openPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses pageName and is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(activity);
        // Reloading on every normal resume picks up values that a previous page saved in its
        // onPause through BaseInfo.writeData.
        if (BaseInfo.appStatus == AppStatusConstant.STATUS_NORMAL) {
            BaseInfo.readData(activity);
        }
    }

    @Override
    protected void onPause() {
        // BaseInfo is saved on every pause, before the superclass pause, so a page resumed next
        // can read the current values.
        BaseInfo.writeData(activity);
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(activity);
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy so the helpers are cancelled and the page is
        // unregistered while the activity is still intact.
        cancelData();
        super.onDestroy();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        LogUtil.i("finalize：" + className + " - " + pageName + " has been recycled!");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // closePage must follow super.finish, because overridePendingTransition only applies to
        // the transition that was just started.
        super.finish();
        closePage();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch down is checked for keyboard hiding and fast repeats; the current focus is
        // read before dispatch, so it is the view focused before this touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isInterceptHideInput) {
                // Example: a focused EditText at left 100, top 200, 300 wide and 50 high covers x
                // 100–400 and y 200–250; a down at (150, 300) is outside, so the keyboard is
                // hidden.
                if (isShouldHideInput(v, ev)) {
                    dismissKeyboard(v);
                }
            }
            if (isInterceptFastDoubleClick) {
                // Same as isFastDoubleClick() || super.dispatchTouchEvent(ev): a fast repeat is
                // reported as consumed without being dispatched, so no view ever sees the down and
                // no click starts; otherwise the normal dispatch result is returned.
                return !(!BaseUtils.isFastDoubleClick() && !super.dispatchTouchEvent(ev));
            } else {
                return super.dispatchTouchEvent(ev);
            }
        }
        // Move, up and other events skip the checks above and go straight to the window's views,
        // falling back to onTouchEvent when no view consumes them.
        return !(!getWindow().superDispatchTouchEvent(ev) && !onTouchEvent(ev));
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * rectangle; a null or non-text focus returns false, so the keyboard stays as it is.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are exclusive, so a touch exactly on the EditText's border counts as outside
            // and hides the keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Called from onCreate with the current pageAnimation; only the incoming animation is set,
     * while anim_null is used for the page underneath.
     */
    private void openPage() {
        switch (pageAnimation) {
            case BOTTOM:
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_null);
                break;
            case ALPHA:
                overridePendingTransition(R.anim.anim_alpha_display, R.anim.anim_null);
                break;
            default:
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_null);
                break;
        }
    }

    /**
     * Called from finish with the same pageAnimation, so a page leaves the way it came in.
     */
    private void closePage() {
        switch (pageAnimation) {
            case BOTTOM:
                overridePendingTransition(R.anim.anim_null, R.anim.anim_bottom_out);
                break;
            case ALPHA:
                overridePendingTransition(R.anim.anim_null, R.anim.anim_alpha_disappear);
                break;
            default:
                overridePendingTransition(R.anim.anim_null, R.anim.anim_right_out);
                break;
        }
    }

    /**
     * Each overload fills one more default from string resources and passes it on to the
     * five-argument form.
     */
    public void finishEdit(boolean isEdit) {
        finishEdit(isEdit, getString(R.string.back_edit));
    }

    public void finishEdit(boolean isEdit, String title) {
        finishEdit(isEdit, title, getString(R.string.give_up_content));
    }

    public void finishEdit(boolean isEdit, String title, String content) {
        finishEdit(isEdit, title, content, getString(R.string.give_up_sure), getString(R.string.edit_continue));
    }

    /**
     * With unsaved edits a confirm dialog is shown and the page stays open until its left button
     * is pressed; without edits the page finishes at once.
     */
    public void finishEdit(boolean isEdit, String title, String content, String left, String right) {
        if (isEdit) {
            showBackEditDialog(title, content, left, right);
        } else {
            finish();
        }
    }

    /**
     * Shows the non-Wi-Fi tip at most once per page: the first call off Wi-Fi shows the toast,
     * clears isNeedShowWifiTips and returns false, and every later call returns true whatever the
     * network is.
     */
    public boolean checkNetworkWifi() {
        if (isNeedShowWifiTips && !NetUtils.isNetworkWifi(activity)) {
            ToastHelper.getInstance().showShort(R.string.no_wifi_tips);
            isNeedShowWifiTips = false;
            return false;
        }
        return true;
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflating with a null parent drops the root element's layout_ attributes; the View
        // overload then gives the body MATCH_PARENT in both directions.
        View bodyView = View.inflate(activity, layoutResId, null);
        setContentView(bodyView);
    }

    @Override
    public void setContentView(View bodyView) {
        // Earlier children are removed, so a repeated call replaces the page body instead of
        // stacking a second one under it.
        if (layout_content != null) {
            layout_content.removeAllViews();
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // layout_content is bound in initView, so subclasses call this after super.onCreate.
        layout_content.addView(bodyView, layoutParams);
    }

    private void initView() {
        layout_root = (RelativeLayout) findViewById(R.id.layout_root);
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        layout_content = (LinearLayout) findViewById(R.id.layout_content);
        layout_custom_view = (FrameLayout) findViewById(R.id.layout_custom_view);
        layout_custom_action_view = (LinearLayout) findViewById(R.id.layout_custom_action_view);
        layout_bg_tran = findViewById(R.id.layout_bg_tran);
        layout_error = findViewById(R.id.layout_error);

        layout_title_root = findViewById(R.id.layout_title_root);
        layout_title_line_bottom = findViewById(R.id.layout_title_line_bottom);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
        left_1 = (TextView) findViewById(R.id.left_1);
        right_1 = (TextView) findViewById(R.id.right_1);
        right_2 = (TextView) findViewById(R.id.right_2);

        img_error = (ImageView) findViewById(R.id.img_error);
        img_overlay = (ImageView) findViewById(R.id.img_overlay);
        tv_error = (TextView) findViewById(R.id.tv_error);
        tv_error_action = (TextView) findViewById(R.id.tv_error_action);

        // Uses the isLeft1BackVisibility value set before onCreate; setLeft1Text can add or remove
        // the arrow later.
        if (isLeft1BackVisibility) {
            setLeftDrawableBack();
        }
        // The title height resource is converted to whole pixels by getResDimension before being
        // handed to SizeUtils.
        SizeUtils.setTitleViewTopPadding(layout_title, getResDimension(R.dimen.title_height));
    }

    private void setListener() {
        left_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left title item behaves like the system back key, so a subclass that
                // overrides onBackPressed also changes what this click does.
                onBackPressed();
            }
        });
        img_overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay hides it; the color argument is not loaded, because
                // setOverlayVisibility loads an image only when showing.
                setOverlayVisibility(false, R.color.transparent);
            }
        });
    }

    private void initData() {
        LogUtil.e("API Version：" + VERSION_API);
        // The translucent status bar and its tint are set up only on API levels above KitKat and
        // only when setTranStatusBar(true) was called before onCreate.
        if (IS_API_ABOVE_KITKAT && isTranStatusBar) {
            if (isSetKeyBoard) {
                // isSetKeyBoard is read only here, so setKeyboard has an effect only together with
                // a translucent status bar.
                AndroidBug5497Workaround.assistActivity(activity);
            }
            setTranslucentStatus(true);
            // mTintManager is created only on this path and stays null otherwise, which is why
            // setStatusBarTintResource checks it.
            mTintManager = new SystemBarTintManager(activity);
            mTintManager.setStatusBarTintEnabled(true);
            // The first tint comes from statusBarBgRes, so setStatusBarBackground must be called
            // before onCreate to change this starting color.
            setStatusBarTintResource(statusBarBgRes);
        }
    }

    private void setLeftDrawableBack() {
        // The back drawable is built and tinted once and then reused on every later call.
        if (leftDrawableBack == null) {
            leftDrawableBack = getResDrawable(R.mipmap.icon_back);
            ViewUtils.setTintSelector(activity, leftDrawableBack);
            // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are
            // set here from the title-bar icon size constants, scaled by SizeUtils.getAutoWidth.
            leftDrawableBack.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH), SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
        }
        left_1.setCompoundDrawables(leftDrawableBack, null, null, null);
    }

    /**
     * Cancels the progress, dialog and popup helpers for this activity only, then asks for the
     * keyboard to hide and takes the page off the activity stack.
     */
    private void cancelData() {
        LogUtil.e("cancelData：" + pageName + " - " + className);
        ProgressHelper.getInstance().cancel(activity);
        DialogHelper.getInstance().cancel(activity);
        PopWindowHelper.getInstance().cancel(activity);
        dismissKeyboard();
        LocalActivityManager.getInstance().removeActivity(activity);
    }

    /**
     * 设置状态栏透明
     *
     * @param on
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Turning it on ORs the translucent-status bit into the window flags; turning it off
        // clears only that bit and leaves the other flags as they were.
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 设置状态栏颜色资源
     *
     * @param resourceId
     */
    public void setStatusBarTintResource(int resourceId) {
        // Quietly does nothing unless the translucent setup in initData created a tint manager.
        if (IS_API_ABOVE_KITKAT && isTranStatusBar) {
            if (mTintManager != null) {
                mTintManager.setStatusBarTintResource(resourceId);
            }
        }
    }

    /**
     * @return 是否透明状态栏
     */
    public boolean isTranStatusBar() {
        return isTranStatusBar;
    }

    /**
     * 设置是否透明状态栏
     *
     * @param tranStatusBar 透明状态栏
     */
    public void setTranStatusBar(boolean tranStatusBar) {
        isTranStatusBar = tranStatusBar;
    }

    /**
     * 设置是否处理软键盘遮挡布局
     * @param isSetKeyBoard
     */
    public void setKeyboard(boolean isSetKeyBoard) {
        this.isSetKeyBoard = isSetKeyBoard;
    }

    /**
     * 设置活动动画
     *
     * @param pageAnimation
     */
    public void setPageAnimation(PAGE_ANIMATION pageAnimation) {
        this.pageAnimation = pageAnimation;
    }


    /**
     * 设置点击区域外是否拦截软键盘的隐藏
     *
     * @param isInterceptHideInput
     */
    public void setInterceptHideInput(boolean isInterceptHideInput) {
        this.isInterceptHideInput = isInterceptHideInput;
    }

    /**
     * 设置是否拦截快速重复点击事件
     *
     * @param isInterceptFastDoubleClick
     */
    public void setInterceptFastDoubleClick(boolean isInterceptFastDoubleClick) {
        this.isInterceptFastDoubleClick = isInterceptFastDoubleClick;
    }

    /**
     * 设置顶部标题标是否显示
     *
     * @param isVisibility trur：显示；false：隐藏
     */
    public void setTitleBarVisibility(boolean isVisibility) {
        // Hiding the title bar also tints the status bar transparent; showing it restores
        // statusBarBgRes.
        setStatusBarTintResource(isVisibility ? statusBarBgRes : R.color.transparent);
        layout_title.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置顶部标题栏底部线条是否可见
     *
     * @param isVisibility true：显示；false：隐藏
     */
    public void setTitleBarLineBottomVisibility(boolean isVisibility) {
        layout_title_line_bottom.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置顶部标题栏底部线条透明度
     *
     * @param alpha 透明度 0~1
     */
    public void setTitleBarLineBottomAlpha(float alpha) {
        // Alpha is a fraction from 0 to 1, as View.setAlpha expects.
        layout_title_line_bottom.setAlpha(alpha);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitleText(CharSequence title) {
        tv_title.setText(title);
    }

    /**
     * @return 获取标题。可以接受富文本setTitleText(Html.fromHtml(msg))
     */
    public CharSequence getTitleText() {
        return tv_title.getText();
    }

    /**
     * 设置标题的字体显示颜色
     *
     * @param color
     */
    public void setTitleTextColor(int color) {
        tv_title.setTextColor(color);
    }

    /**
     * 设置标题显示的最大字符数
     *
     * @param maxEms
     */
    public void setTitleMaxEms(int maxEms) {
        tv_title.setMaxEms(maxEms);
    }

    /**
     * 设置副标题
     *
     * @param subTitle
     */
    public void setSubTitleText(CharSequence subTitle) {
        tv_subtitle.setText(subTitle);
        if (BaseUtils.isEmptyString(subTitle)) {
            tv_subtitle.setVisibility(View.GONE);
        } else {
            tv_subtitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置顶部标题栏背景
     *
     * @param resourceId
     */
    public void setTitleBarBackground(int resourceId) {
        layout_title_root.setBackgroundResource(resourceId);
    }

    /**
     * 设置顶部标题颜色透明度
     *
     * @param alpha 透明度 0~1
     */
    public void setTitleBarBackgroundAlpha(float alpha) {
        // mutate() keeps the alpha change off other views that share the same background drawable;
        // alpha 0.5 gives (int) 127.5 = 127 out of 255.
        Drawable background = layout_title_root.getBackground().mutate();
        background.setAlpha((int) (255 * alpha));
    }

    /**
     * 设置状态栏标题栏背景
     *
     * @param resourceId
     */
    public void setStatusBarBackground(int resourceId) {
        // Only stores the resource; it is applied in initData during onCreate and each time
        // setTitleBarVisibility(true) runs.
        statusBarBgRes = resourceId;
    }

    /**
     * 设置状态栏颜色透明度
     *
     * @param alpha 透明度 0~1
     */
    public void setStatusBarBackgroundAlpha(float alpha) {
        // Uses the same condition under which initData creates mTintManager.
        if (IS_API_ABOVE_KITKAT && isTranStatusBar) {
            mTintManager.setTintAlpha(alpha);
        }
    }

    /**
     * 设置顶部标题栏与内容布局重叠
     */
    public void setTitleBarContentOverlap() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_content.getLayoutParams();
        // A BELOW rule with anchor 0 drops the anchor, so the content starts at the top of the
        // root layout and the title bar sits over it; resetTitleBarContentOverlap anchors it below
        // layout_title again.
        params.addRule(RelativeLayout.BELOW, 0);
    }

    /**
     * 重置顶部标题栏与内容布局重叠
     */
    public void resetTitleBarContentOverlap() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_content.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.layout_title);
    }

    /**
     * 设置整个页面背景
     *
     * @param resourceId
     */
    public void setRootViewBackground(int resourceId) {
        layout_root.setBackgroundResource(resourceId);
    }

    /**
     * Root of the shared frame, holding the title bar, the content area, the error panel and the
     * overlay.
     */
    public RelativeLayout getRootView() {
        return layout_root;
    }

    /**
     * @return 顶部标题栏布局
     */
    public LinearLayout getTitleView() {
        return layout_title;
    }

    /**
     * 子类布局显示的view
     */
    public LinearLayout getContentView() {
        return layout_content;
    }

    /**
     * 顶部左侧控件显示区域
     */
    public TextView getLeft1() {
        return left_1;
    }

    /**
     * 顶部右侧控件显示区域
     */
    public TextView getRight1() {
        return right_1;
    }

    public TextView getRight2() {
        return right_2;
    }

    /**
     * 设置顶部左侧控件显示区域
     */
    public void setLeft1Visibility(boolean isVisibility) {
        left_1.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置顶部左侧控件显示区域的后退箭头是否可见
     */
    public void setLeft1BackVisibility(boolean isLeft1BackVisibility) {
        // Only stores the flag; initView reads it during onCreate.
        this.isLeft1BackVisibility = isLeft1BackVisibility;
    }

    /**
     * 设置顶部左侧控件显示字符
     */
    public void setLeft1Text(CharSequence str) {
        setLeft1Text(str, false);
    }

    /**
     * 设置顶部左侧控件显示字符
     */
    public void setLeft1Text(CharSequence str, boolean isNeedDrawableBack) {
        // Passing false removes any compound drawable, so the back arrow disappears together with
        // the text change.
        left_1.setText(str);
        if (isNeedDrawableBack) {
            setLeftDrawableBack();
        } else {
            left_1.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 设置顶部右侧控件显示区域
     */
    public void setRight1Visibility(boolean isVisibility) {
        right_1.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置顶部右侧控件显示区域
     */
    public void setRight2Visibility(boolean isVisibility) {
        right_2.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置顶部背景透明区域
     */
    public void setBgTranVisibility(boolean isVisibility) {
        // INVISIBLE keeps the view's space in the layout, unlike the GONE used by the title-bar
        // setters.
        layout_bg_tran.setVisibility(isVisibility ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置引导页可见性
     *
     * @param isVisibility
     */
    public void setOverlayVisibility(boolean isVisibility, int resId) {
        // The image is loaded through ImageLoaderHelper only when showing; hiding leaves the last
        // image in place but invisible.
        img_overlay.setVisibility(isVisibility ? View.VISIBLE : View.INVISIBLE);
        if (isVisibility) {
            ImageLoaderHelper.getInstance().load(activity, img_overlay, resId);
        }
    }

    /**
     * 添加子布局到顶部标题栏显示区域
     *
     * @param view 子布局
     */
    public void addTitleCustomView(View view) {
        layout_custom_view.addView(view);
    }

    /**
     * 添加子布局到顶部标题栏显示区域
     *
     * @param view 子布局
     * @param params 子布局参数
     */
    public void addTitleCustomView(View view, ViewGroup.LayoutParams params) {
        layout_custom_view.addView(view, params);
    }

    /**
     * 设置顶部标题栏开发者自定义布局是否可见
     *
     * @param isVisibility true：可见；false：不可见
     */
    public void setTitleCustomViewVisibility(boolean isVisibility) {
        layout_custom_view.setVisibility(isVisibility ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 添加子布局到顶部标题栏显示区域
     *
     * @param view 子布局
     */
    public void addTitleCustomActionView(View view) {
        layout_custom_action_view.addView(view);
    }

    /**
     * 添加子布局到顶部标题栏显示区域
     *
     * @param view 子布局
     * @param params 子布局参数
     */
    public void addTitleCustomActionView(View view, ViewGroup.LayoutParams params) {
        layout_custom_action_view.addView(view, params);
    }

    /**
     * 设置顶部标题栏开发者自定义布局是否可见
     *
     * @param isVisibility true：可见；false：不可见
     */
    public void setTitleCustomActionViewVisibility(boolean isVisibility) {
        layout_custom_action_view.setVisibility(isVisibility ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置网络请求错误提示
     */
    public void showNetFailure() {
        // The network error uses net_error_content text and no icon, since the chain passes imgRes
        // 0.
        showError(getString(R.string.net_error_content));
    }

    /**
     * 取消网络请求错误提示
     */
    public void dismissNetError() {
        dismissError();
    }

    /**
     * 设置请求默认错误提示
     */
    public void showError() {
        // Passing null makes the full form fall back to null_data_content text, with no icon and
        // no action.
        showError(null);
    }

    /**
     * 设置请求错误提示
     *
     * @param content
     */
    public void showError(CharSequence content) {
        showError(0, content);
    }

    /**
     * 设置请求错误提示
     *
     * @param imgRes
     * @param content
     */
    public void showError(@DrawableRes int imgRes, CharSequence content) {
        showError(imgRes, content, null, null);
    }

    /**
     * 设置请求错误提示
     *
     * @param imgRes         图标，设置为0可隐藏
     * @param content        标题，null缺省
     * @param action         行动建议
     * @param actionListener 行动建议点击事件
     */
    public void showError(@DrawableRes int imgRes, CharSequence content, CharSequence action, View.OnClickListener actionListener) {
        // The panel is shown first, then each part is set: an imgRes of 0 or below hides the icon,
        // empty content falls back to null_data_content, and an empty action hides the action
        // text.
        layout_error.setVisibility(View.VISIBLE);
        if (imgRes <= 0) {
            img_error.setVisibility(View.GONE);
        } else {
            img_error.setVisibility(View.VISIBLE);
            img_error.setImageResource(imgRes);
        }
        tv_error.setText(BaseUtils.isEmptyString(content) ? getString(R.string.null_data_content) : content);
        if (BaseUtils.isEmptyString(action)) {
            tv_error_action.setVisibility(View.GONE);
        } else {
            tv_error_action.setVisibility(View.VISIBLE);
            tv_error_action.setText(action);
            // The listener is attached only when an action text is given; with an empty action the
            // view is hidden and keeps any earlier listener.
            tv_error_action.setOnClickListener(actionListener);
        }

    }

    /**
     * 隐藏请求错误提示
     */
    public void dismissError() {
        // INVISIBLE keeps the panel's space, and its icon, text and listener stay as set until the
        // next showError.
        layout_error.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示软键盘
     *
     * @param editText
     */
    public void showKeyboard(final EditText editText) {
        LogUtil.i("showKeyboard");
        // Focus is requested at once; the show itself waits until the view's message queue has run
        // and then another 100 ms on the handler, so the view is attached and focused before the
        // input method is asked.
        editText.requestFocus();
        editText.post(new TimerTask() {
            @Override
            public void run() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, such as
                        // by dismissKeyboard.
                        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                    }
                }, 100);
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    public void dismissKeyboard() {
        // Any view in the window gives the same window token, so the content area can stand in for
        // the focused field.
        dismissKeyboard(layout_content);
    }

    /**
     * 隐藏软键盘
     */
    public void dismissKeyboard(final View view) {
        LogUtil.i("dismissKeyboard");
        // The hide runs 20 ms later on the handler rather than at once, including when it is
        // called from cancelData.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }, 20);
    }

    /**
     * 从相册或拍照选择单个图片
     */
    public void doSelectPhotoSingle(boolean isCrop, int aspectX, int aspectY) {
        // A single pick with maxNum 1; doSelectMedia then uses single mode only when isCrop is
        // true.
        doSelectPhoto(1, isCrop, aspectX, aspectY);
    }

    /**
     * 从相册或拍照选择图片
     */
    public void doSelectPhoto(int maxNum, boolean isCrop, int aspectX, int aspectY) {
        doSelectPhoto(maxNum, isCrop, aspectX, aspectY, PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 从相册或拍照选择图片
     */
    public void doSelectPhoto(int maxNum, boolean isCrop, int aspectX, int aspectY, int requestCode) {
        // Photo and video picks both go through the permission chain below, so the picker opens
        // only after storage and camera are granted and the Wi-Fi check passes.
        checkSelectMediaPermission(maxNum, PictureMimeType.ofImage(), isCrop, aspectX, aspectY, requestCode);
    }

    /**
     * 从相册或拍照选择视频
     */
    public void doSelectVideo(int maxNum) {
        doSelectVideo(maxNum, PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 从相册或拍照选择视频
     */
    public void doSelectVideo(int maxNum, int requestCode) {
        // Videos are never cropped, so isCrop is false here.
        checkSelectMediaPermission(maxNum, PictureMimeType.ofVideo(), false, R.attr.aspectX, R.attr.aspectY, requestCode);
    }

    private void doSelectMedia(int maxNum, int selectType, boolean isCrop, int aspectX, int aspectY, int requestCode) {
        // 仅在单选、非视频且需要裁剪时使用单选模式
        boolean multiple = maxNum > 1 || ((selectType == PictureMimeType.ofVideo()) || !isCrop);
        // The picker shows 4 columns, allows the camera and GIFs, does not compress, limits videos
        // to 1–15 seconds and starts with the given requestCode.
        PictureSelector.create(activity)
                .openGallery(selectType)
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(multiple ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(1f)
                .enableCrop(isCrop)
                .compress(false)
                .glideOverride(240, 240)
                .withAspectRatio(aspectX, aspectY)
                .hideBottomControls(false)
                .isGif(true)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .previewEggs(true)
                .cropCompressQuality(100)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .videoQuality(1)
                .videoMaxSecond(15)
                .videoMinSecond(1)
                .recordVideoSecond(15)
                .isDragFrame(false)
                .forResult(requestCode);
    }

    /**
     * 检测读取、照相权限
     */
    private void checkSelectMediaPermission(final int maxNum, final int selectType, final boolean isCrop, final int aspectX, final int aspectY, final int requestCode) {
        // Storage is requested first and camera only after storage is granted; a denial at either
        // step ends the flow with no message from this code.
        PermissionHelper.getInstance().requestStorage(activity, new PermissionHelper.PermissionListener() {
            @Override
            public void onPermissionsGranted() {
                PermissionHelper.getInstance().requestCamera(activity, new PermissionHelper.PermissionListener() {
                    @Override
                    public void onPermissionsGranted() {
                        // 先检测是否为wifi网络，再执行后续操作
                        if (!checkNetworkWifi()) {
                            return;
                        }
                        doSelectMedia(maxNum, selectType, isCrop, aspectX, aspectY, requestCode);
                    }

                    @Override
                    public void onPermissionsDenied() {

                    }
                });
            }

            @Override
            public void onPermissionsDenied() {
            }
        });
    }

    /**
     * 裁剪图片到正方形
     */
    public void doCropPhotoSquare(File sourceFile, File targetFile) {
        doCropPhoto(sourceFile, targetFile, 1, 1);
    }

    /**
     * 裁剪图片
     */
    public void doCropPhoto(File sourceFile, File targetFile, int aspectX, int aspectY) {
        // Both paths are logged before use, so a null file throws here before the crop activity is
        // started.
        LogUtil.e("Source File：" + sourceFile.getAbsolutePath());
        LogUtil.e("Target File：" + targetFile.getAbsolutePath());
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The source goes through FileUtils with the intent, while the target is a plain file Uri
        // passed as EXTRA_OUTPUT.
        Uri sourceUri = FileUtils.getUriFromFile(activity, sourceFile, intent);
        Uri targetUri = Uri.fromFile(targetFile);
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("scale", true);// 黑边
        intent.putExtra("scaleUpIfNeeded", true);// 黑边
        // 裁剪框比例
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);

        // The cropped image is written as JPEG.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        intent.putExtra("noFaceDetection", true);
        //将剪切的图片保存到目标Uri中
        intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
        // With return-data false the cropped image is written to targetFile instead of coming back
        // as a bitmap extra.
        intent.putExtra("return-data", false);
        // The crop result comes back to onActivityResult with request code 4.
        startActivityForResult(intent, 4);
    }

    /**
     * 放弃编辑退出提示
     */
    private void showBackEditDialog(String title, String content, String left, String right) {
        // The left button (give_up_sure by default) dismisses the dialog and finishes the page;
        // the right button (edit_continue) only dismisses it; the center callback does nothing.
        DialogHelper.getInstance().showTwoButton(activity, title, content, left, right, false, true, new OnDialogButtonClickListener() {

            @Override
            public void onCenterButtonClick(View v) {
            }

            @Override
            public void onRightButtonClick(View v) {
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onLeftButtonClick(View v) {
                DialogHelper.getInstance().dismiss(activity);
                finish();
            }
        });
    }

    /**
     * 发起拨打电话请求
     *
     * @param phone
     */
    public void doCallPhone(String phone) {
        LogUtil.i("doCallPhone：" + phone);
        // A null or empty number becomes "", and a number without the scheme gets "tel:" added, so
        // "12345" becomes "tel:12345" and "" becomes "tel:".
        if (BaseUtils.isEmptyString(phone)) {
            phone = "";
        }
        final String telUri = phone.startsWith("tel:") ? phone : "tel:" + phone;
        LogUtil.i("doCallPhone finalPhone：" + telUri);
        PermissionHelper.getInstance().requestCallPhone(activity, new PermissionHelper.PermissionListener() {
            @Override
            public void onPermissionsGranted() {
                // ACTION_DIAL only opens the dialer with the number filled in; it runs only when
                // PermissionHelper's call-phone request is granted, and a denial does nothing.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telUri));
                startActivity(intent);
            }

            @Override
            public void onPermissionsDenied() {

            }
        });
    }

    /**
     * 发起调用SMS请求
     *
     * @param content
     */
    public void doSendSMS(String content) {
        doSendSMS(null, content);
    }

    /**
     * 发起调用SMS请求
     *
     * @param phone
     * @param content
     */
    public void doSendSMS(String phone, String content) {
        LogUtil.i("doSendSMS phone：" + phone + " msg：" + content);
        // A null or empty number becomes "sms:", so the data Uri below is always set; the
        // emptiness check after the prefix never skips it.
        if (BaseUtils.isEmptyString(phone)) {
            phone = "";
        }
        phone = phone.startsWith("sms:") ? phone : "sms:" + phone;
        LogUtil.i("doSendSMS phone：" + phone + " msg：" + content);
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        if (!BaseUtils.isEmptyString(phone)) {
            intent.setData(Uri.parse(phone));
        }
        if (!BaseUtils.isEmptyString(content)) {
            // The message text is added only when it is not empty.
            intent.putExtra("sms_body", content);
        }
        // 校验是否有可用应用
        if (BaseUtils.isEmptyList(getPackageManager().queryIntentActivities(intent, 0))) {
            ToastHelper.getInstance().showLong(R.string.send_sms_error);
            return;
        }
        // 健壮性
        try {
            // A failure at launch is logged in debug builds and turned into the same toast instead
            // of a crash.
            startActivity(intent);
        } catch (Exception e) {
            if (IS_DEBUG) {
                e.printStackTrace();
            }
            ToastHelper.getInstance().showLong(R.string.send_sms_error);
        }
    }

    /**
     * 发起查看地图
     *
     * @param latitude
     * @param longitude
     */
    public void doViewMap(double latitude, double longitude, int mapScale, String content) {
        // Example: latitude 39.9, longitude 116.4, scale 15 and content "Cafe" give
        // "geo:39.9,116.4?z=15&q=Cafe"; Uri.encode escapes spaces and reserved characters in the
        // query text.
        String msg = "geo:" + latitude + ',' + longitude + "?z=" + mapScale + "&q=" + Uri.encode(content);
        Uri uri = Uri.parse(msg);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Same check as SMS: without an app that can view the geo Uri, only the view_map_error
        // toast appears.
        if (BaseUtils.isEmptyList(getPackageManager().queryIntentActivities(intent, 0))) {
            ToastHelper.getInstance().showLong(R.string.view_map_error);
            return;
        }
        try {
            startActivity(intent);
        } catch (Exception e) {
            if (IS_DEBUG) {
                e.printStackTrace();
            }
            ToastHelper.getInstance().showLong(R.string.view_map_error);
        }
    }

    /**
     * 获取颜色
     */
    public int getResColor(int resId) {
        return ContextCompat.getColor(activity, resId);
    }

    /**
     * 获取颜色
     */
    public ColorStateList getResColorStateList(int resId) {
        return ContextCompat.getColorStateList(activity, resId);
    }

    /**
     * 获取Drawable
     */
    public Drawable getResDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(activity, resId);
    }

    /**
     * 获取尺寸
     */
    public int getResDimension(@DimenRes int resId) {
        // getDimensionPixelOffset converts to pixels and truncates, so 10.6 px becomes 10.
        return getResources().getDimensionPixelOffset(resId);
    }

    /**
     * A single slot: each setPermissionListener call replaces the previous listener, and the
     * EasyPermissions callbacks below report to whichever one was set last.
     */
    private PermissionHelper.PermissionListener permissionListener;

    /**
     * 设置权限监听器
     *
     * @param permissionListener
     */
    public void setPermissionListener(PermissionHelper.PermissionListener permissionListener) {
        // activity is this same instance, so this sets the field on the current page.
        activity.permissionListener = permissionListener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results and calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.i("onPermissionsGranted：" + requestCode + " : " + perms.toString());
        if (permissionListener != null) {
            // Only the no-argument callback of the stored listener is called; the request code and
            // permission list are only logged.
            permissionListener.onPermissionsGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtil.i("onPermissionsDenied：" + requestCode + " : " + perms.toString());
        // When the user chose never to ask again, a dialog offers to open the app settings
        // (request code 1) before the listener is told about the denial.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(activity)
                    .setRationale(R.string.tips_permission_ask_again)
                    .setTitle(getString(R.string.warm_prompt))
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel))
                    .setRequestCode(1)
                    .build().show();
        }
        if (permissionListener != null) {
            // The listener hears the denial whether or not the settings dialog was shown.
            permissionListener.onPermissionsDenied();
        }
    }
}
