/*
 * Holds the app-wide constants that implementing classes read: build flags, device details from
 * android.os.Build, pixel sizes, placeholder images, web page addresses and the environment and
 * version enums. Fields that are not compile-time constants are computed once, when the interface
 * is first initialized. The two page addresses therefore keep whatever NetRequest.getServerUrl()
 * returned at that moment, and later changes to the server address do not reach them.
 */
package com.base;

import android.os.Build;

import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequest;

/**
 * 基础常量：由BaseInfo、BaseFrameActivity、BaseFrameFragment以及各Presenter/Helper实现
 */
public interface BaseData {
    /**
     * 是否调试模式
     */
    boolean IS_DEBUG = true;
    /**
     * 是否测试环境
     */
    boolean IS_TEST = true;
    /**
     * 系统版本是否在KitKat(4.4)以上
     */
    boolean IS_API_ABOVE_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * 系统API版本
     */
    int VERSION_API = Build.VERSION.SDK_INT;
    /**
     * 手机品牌、型号
     */
    String PHONE_BRAND = Build.BRAND;
    String PHONE_MODEL = Build.MODEL;

    /**
     * 标题栏图标尺寸(px)
     */
    int TITLE_BAR_ICON_WIDTH = SizeUtils.dpToPx(22);
    int TITLE_BAR_ICON_HEIGHT = SizeUtils.dpToPx(22);

    /**
     * 图片加载中、加载失败的占位图
     */
    int IMAGE_LOADING_PLACEHOLDER = R.mipmap.bg_image_placeholder;
    /**
     * Both the loading and the error state use the same image, so a failed load looks like one
     * still in progress.
     */
    int IMAGE_LOADING_ERROR = R.mipmap.bg_image_placeholder;

    /**
     * 平台规则、隐私设置页面(服务器地址 + 路径)
     */
    String URL_PLATFORM_RULE = NetRequest.getServerUrl() + "/web/platform_rule";
    String URL_PRIVACY_SETTING = NetRequest.getServerUrl() + "/web/privacy_setting";

    /**
     * 运行环境
     */
    ENVIRONMENT_TYPE Environment_TYPE = IS_TEST ? ENVIRONMENT_TYPE.TEST : ENVIRONMENT_TYPE.PRODUCT;
    /**
     * 版本类型
     */
    VERSION_TYPE_ENUM VERSION_TYPE = IS_DEBUG ? VERSION_TYPE_ENUM.DEBUG : VERSION_TYPE_ENUM.RELEASE;

    /**
     * Picked by IS_TEST: with IS_TEST true, Environment_TYPE is TEST.
     */
    enum ENVIRONMENT_TYPE {
        TEST, PRODUCT
    }

    /**
     * Picked by IS_DEBUG for VERSION_TYPE, in the same way as the environment.
     */
    enum VERSION_TYPE_ENUM {
        DEBUG, RELEASE
    }

    /**
     * 应用状态：进程被回收后重建时为STATUS_FORCE_KILLED，读取数据后为STATUS_NORMAL
     */
    enum AppStatusConstant {
        STATUS_FORCE_KILLED,
        STATUS_NORMAL
    }
}
