package com.base.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 评分帮助类
 */
public class MarketScoreHelper {

    // 涉及到的应用商店的包名
    private static final String MARKET_PACKAGE_NAME_NULL = null; // 系统默认应用商店
    private static final String MARKET_PACKAGE_NAME_QH360 = "com.qihoo.appstore";// 360手机助手包名
    private static final String MARKET_PACKAGE_NAME_BAIDU = "com.baidu.appsearch";// 百度手机助手包名
    private static final String MARKET_PACKAGE_NAME_XIAOMI = "com.xiaomi.shop";// 小米应用商店包名
    private static final String MARKET_PACKAGE_NAME_YINGYONGBAO = "com.tencent.android.qqdownloader";// 应用宝包名
    private static final String MARKET_PACKAGE_NAME_WANDOUJIA = "com.wandoujia.phoenix2";// 豌豆荚包名
    private static final String MARKET_PACKAGE_NAME_HUAWEI = "com.huawei.appmarket";// 华为应用市场包名

    /**
     * NULL selects no store package, which leaves the choice of handler to the system; each other
     * constant names one store package in openMarket.
     */
    public enum MARKET_TYPE {
        NULL,
        QH360,
        BAIDU,
        XIAOMI,
        YINGYONGBAO,
        WANDOUJIA,
        HUAWEI
    }

    /**
     * Filled lazily on the first store check and never refreshed, so a store installed later is
     * not seen while this singleton lives.
     */
    private List<String> availablePackageNameList;

    private MarketScoreHelper() {

    }

    private static class MarketScoreHolder {
        private static final MarketScoreHelper INSTANCE = new MarketScoreHelper();
    }

    public static MarketScoreHelper getInstance() {
        return MarketScoreHolder.INSTANCE;
    }

    /**
     * The tip text is built for every type but shown only when a named store is not installed.
     */
    public void openMarket(Activity activity, MARKET_TYPE marketType, String appPackageName) {
        String marketPackageName = null;
        String marketName = null;
        switch (marketType) {
            case NULL:// 系统默认应用商店
                marketPackageName = MARKET_PACKAGE_NAME_NULL;
                marketName = null;
                break;
            case QH360:
                marketPackageName = MARKET_PACKAGE_NAME_QH360;
                marketName = "360手机助手";
                break;
            case BAIDU:
                marketPackageName = MARKET_PACKAGE_NAME_BAIDU;
                marketName = "百度手机助手";
                break;
            case XIAOMI:
                marketPackageName = MARKET_PACKAGE_NAME_XIAOMI;
                marketName = "小米应用商店";
                break;
            case YINGYONGBAO:
                marketPackageName = MARKET_PACKAGE_NAME_YINGYONGBAO;
                marketName = "应用宝";
                break;
            case WANDOUJIA:
                marketPackageName = MARKET_PACKAGE_NAME_WANDOUJIA;
                marketName = "豌豆荚";
                break;
            case HUAWEI:
                marketPackageName = MARKET_PACKAGE_NAME_HUAWEI;
                marketName = "华为应用市场";
                break;
        }
        String errorTips = "手机暂未安装" + marketName + "哟~";
        openMarket(activity, marketPackageName, appPackageName, errorTips);
    }

    /**
     * If the requested store is absent, the tip is shown and the intent stays unpinned, so any
     * installed market handler can still open the page.
     */
    private void openMarket(Activity activity, String marketPackageName, String appPackageName, String errorTips) {
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!BaseUtils.isEmptyString(marketPackageName)) {
            if (isMarketAvailable(activity, marketPackageName)) {
                intent.setPackage(marketPackageName);
            } else {
                ToastHelper.getInstance().showShort(errorTips);
            }
        }
        // NEW_TASK lets the store start in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity handles market URIs, startActivity throws ActivityNotFoundException; it
        // is logged and nothing opens.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e(e.toString());
        }
    }

    private boolean isMarketAvailable(Context context, String packageName) {
        if (availablePackageNameList == null) {
            availablePackageNameList = getAvailablePackageNameList(context);
        }
        return availablePackageNameList.contains(packageName);
    }

    /**
     * getInstalledPackages with flags 0 returns only basic PackageInfo, and each package name is
     * logged. A null result yields an empty list, so contains simply returns false.
     */
    private List<String> getAvailablePackageNameList(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
        List<String> pName;
        if (pInfo != null) {
            pName = new ArrayList<>();
            for (int i = 0; i < pInfo.size(); i++) {
                String packageName = pInfo.get(i).packageName;
                pName.add(packageName);
                LogUtil.e(packageName);
            }
        } else {
            pName = new ArrayList<>();
        }
        return pName;
    }

}
