/*
 * Static helpers shared by the app. They cover null-safe string and collection checks, a global
 * double-click guard, activity liveness, list paging and number padding. Others build names and ID
 * lists from users, compare the saved version code through DBHelper and handle RadioGroup indexes
 * and nested scrolling. The image address helpers return their input unchanged.
 */
package com.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.base.model.User;

import java.util.Collection;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 通用工具类
 */
public class BaseUtils {
    /**
     * 两次点击的最短间隔(毫秒)
     */
    private static final long FAST_CLICK_INTERVAL = 300;
    /**
     * One static timestamp is shared by every caller, so a tap on any view counts against a tap on
     * any other.
     */
    private static long lastClickTime;

    private BaseUtils() {
    }

    /**
     * null、空串或只有空白时为空
     */
    public static boolean isEmptyString(CharSequence str) {
        // Trims before checking, so "  " is empty; any CharSequence is converted with toString
        // first.
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean equalsString(String str1, String str2) {
        // Null-safe: two nulls are equal, and a null never equals a non-null.
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static int getListSize(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * 两次按下间隔过短时为true(防止重复点击)
     */
    public static boolean isFastDoubleClick() {
        // The first call compares against 0, which gives a huge interval and false. The time is
        // updated even when true is returned, so taps every 200 ms keep being rejected.
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        lastClickTime = time;
        // interval >= 0 makes a clock moved backward count as a normal click, not a fast one.
        return interval >= 0 && interval < FAST_CLICK_INTERVAL;
    }

    /**
     * Activity是否存在且未结束
     */
    public static boolean isActivityRunning(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17, so on older systems isFinishing alone decides.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    /**
     * 列表是否从头加载：lastId为空或"0"
     */
    public static boolean isLoadRefresh(String lastId) {
        // Example: null, "", "  " and "0" all mean load from the start; "15" means load the next
        // page.
        return isEmptyString(lastId) || "0".equals(lastId);
    }

    /**
     * 补足两位，如5为"05"
     */
    public static String getTwoBit(int value) {
        // Pads only 0 to 9: 5 gives "05", 12 gives "12", and -3 gives "-3".
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /**
     * 缩略图地址：图片由服务器按原图返回，本地文件与空地址原样返回
     */
    public static String getPhotoZoomUrl(String url) {
        return url;
    }

    /**
     * 按宽高比取缩略图地址
     */
    public static String getPhotoZoomUrlRatio(int aspectX, int aspectY, String url) {
        // aspectX and aspectY do not affect the result, which equals getPhotoZoomUrl(url).
        return getPhotoZoomUrl(url);
    }

    /**
     * 视频截图地址：图片加载器直接从视频地址取第一帧
     */
    public static String getVideoScreenshot(String url) {
        return url;
    }

    /**
     * 地址中的文件名，如"http://a/b/c.apk?x=1"为"c.apk"
     */
    public static String getUrlFileName(String url) {
        // Falls back to the current millisecond time, so two calls can give different names.
        if (isEmptyString(url)) {
            return String.valueOf(System.currentTimeMillis());
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // With no '/', lastIndexOf gives -1 and the whole string is kept; a trailing '/' leaves an
        // empty name, which falls back to a timestamp.
        name = name.substring(name.lastIndexOf('/') + 1);
        return isEmptyString(name) ? String.valueOf(System.currentTimeMillis()) : name;
    }

    /**
     * 用户昵称，以"、"分隔，最多maxCount个
     */
    public static String getUserListNickNameStr(List<User> userList, int maxCount) {
        // Null users are skipped and not counted. Example with maxCount 2: users A, B, C give
        // "A、B等", while exactly A, B give "A、B". With maxCount 0, any user gives just "等".
        StringBuilder content = new StringBuilder();
        if (userList != null) {
            int count = 0;
            for (User user : userList) {
                if (user == null) continue;
                if (count >= maxCount) {
                    content.append("等");
                    break;
                }
                if (count > 0) content.append("、");
                content.append(user.getNickname());
                count++;
            }
        }
        return content.toString();
    }

    /**
     * 用户ID，以","分隔
     */
    public static String getUserListIDS(List<User> userList) {
        StringBuilder content = new StringBuilder();
        if (userList != null) {
            for (User user : userList) {
                // Null users and blank IDs are skipped, so there are no empty entries or doubled
                // commas.
                if (user == null || isEmptyString(user.getId())) continue;
                if (content.length() > 0) content.append(",");
                content.append(user.getId());
            }
        }
        return content.toString();
    }

    /**
     * 是否与上次启动的版本相同(比较已保存的VersionCode)
     */
    public static boolean isSameVersion(Activity activity) {
        // If the package lookup fails, 0 is compared against the stored "VersionCode", which also
        // defaults to 0.
        int versionCode = 0;
        try {
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("isSameVersion", e);
        }
        return DBHelper.getIntData("VersionCode", 0) == versionCode;
    }

    /**
     * ViewPager翻页时选中RadioGroup中对应的指示点
     */
    public static void addOnPageChangeListener(ViewPager viewPager, final RadioGroup radioGroup) {
        // Page index and child index must line up one to one for the indicator to follow the
        // pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setRadioGroupChecked(radioGroup, position);
            }
        });
    }

    /**
     * 选中RadioGroup中第index个RadioButton
     */
    public static void setRadioGroupChecked(RadioGroup radioGroup, int index) {
        // Out-of-range indexes and a null group are ignored; a child that is not a RadioButton is
        // also left alone.
        if (radioGroup == null || index < 0 || index >= radioGroup.getChildCount()) {
            return;
        }
        View child = radioGroup.getChildAt(index);
        if (child instanceof RadioButton) {
            ((RadioButton) child).setChecked(true);
        }
    }

    /**
     * RadioGroup中每个子项的点击监听
     */
    public static void setRadioGroupClickListener(RadioGroup radioGroup, View.OnClickListener onClickListener) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setOnClickListener(onClickListener);
        }
    }

    /**
     * RadioGroup中选中的子项序号，无选中为-1
     */
    public static int getCheckedButtonIndex(RadioGroup radioGroup) {
        // Matches by view ID and counts every child, so the index includes children that are not
        // RadioButtons.
        int checkedId = radioGroup.getCheckedRadioButtonId();
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (radioGroup.getChildAt(i).getId() == checkedId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 多行输入框可滚动时，滑动由输入框处理而不是外层滚动布局
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setEditTextSlidingConflict(EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a box that can scroll in either direction keeps its parent from
                // intercepting the gesture; on UP or CANCEL the parent gets interception back.
                boolean canScroll = v.canScrollVertically(1) || v.canScrollVertically(-1);
                if (canScroll) {
                    v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                            && event.getAction() != MotionEvent.ACTION_CANCEL);
                }
                // Returning false lets the EditText still handle the touch itself, for scrolling
                // and cursor placement.
                return false;
            }
        });
    }
}
