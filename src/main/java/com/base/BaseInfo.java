/*
 * Holds process-wide static state: the logged-in user, IM settings, auth token and chosen
 * location, plus package, version, device and preference values. Each of the four cached objects
 * is loaded lazily from DBHelper by a private getter and written back by its public setter, so
 * memory and storage move together. readData, run with a BaseFrameActivity, refreshes preferences,
 * fills package and version info once, creates the save directory, loads the four cached values
 * and logs diagnostics. isLogin and checkLogin read only the in-memory pp_token, so readData or
 * setPp_token must run first. doExitLogin clears the user, IM settings and token together.
 */
package com.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.model.Address;
import com.base.model.IMKIT;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DBHelper;
import com.base.utils.LocalActivityManager;
import com.base.utils.SizeUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class BaseInfo implements BaseData {

    public static final int pageAmount = 10;

    public static int statusBarHeight;
    public static File savePath;
    /**
     * Starts as STATUS_FORCE_KILLED, the value a fresh process holds until other code changes it.
     */
    public static AppStatusConstant appStatus = AppStatusConstant.STATUS_FORCE_KILLED;
    public static boolean isFirstStart;
    public static String device_id;
    public static String package_name;
    public static String version_name;
    public static String net_error_tips;
    public static String channel_name;
    public static int version_code;
    public static boolean isUpdateAuto;
    public static String phone_default;
    public static String phone_service;

    /**
     * me, imKit, pp_token and addressLocation cache values stored through DBHelper under the keys
     * "user", "imkit", "pp_token" and "address_location".
     */
    public static User me;
    public static IMKIT imKit;
    public static String pp_token;
    public static Address addressLocation;

    private static User getMe() {
        if (me == null)
            me = JSON.parseObject(DBHelper.getStringData("user", null), User.class);
        return me;
    }

    public static void setMe(User me) {
        BaseInfo.me = me;
        if (BaseInfo.me != null) {
            BaseInfo.me.setAvatar(BaseInfo.me.getAvatar());
            saveMe();
        }
    }

    public static void setMe(JSONObject json) {
        // A JSON object that does not parse to a User gives an empty User, so me is never null
        // after this call; setMe(User) then persists it.
        BaseInfo.me = JSON.parseObject(json.toString(), User.class);
        if (BaseInfo.me == null) {
            BaseInfo.me = new User();
        }
        setMe(BaseInfo.me);
    }

    public static void saveMe() {
        DBHelper.putStringData("user", JSON.toJSONString(me));
    }

    private static void clearUser() {
        BaseInfo.me = null;
        DBHelper.putStringData("user", null);
    }

    private static IMKIT getIMKIT() {
        if (imKit == null)
            imKit = JSON.parseObject(DBHelper.getStringData("imkit", null), IMKIT.class);
        return imKit;
    }

    public static void setIMKIT(JSONObject json) {
        // optString returns an empty string when "chat" is missing, and that raw string, not a
        // re-serialised IMKIT, is what gets stored.
        String imStr = json.optString("chat");
        IMKIT im = JSON.parseObject(imStr, IMKIT.class);
        BaseInfo.imKit = im;
        DBHelper.putStringData("imkit", imStr);
    }

    private static void clearIMKIT() {
        BaseInfo.imKit = null;
        DBHelper.putStringData("imkit", null);
    }

    private static String getPp_token() {
        // The test is for empty, not just null, so an empty cached token also triggers a reload
        // from storage.
        if (BaseUtils.isEmptyString(pp_token))
            pp_token = DBHelper.getStringData("pp_token", null);
        return pp_token;
    }

    public static void setPp_token(String pp_token) {
        BaseInfo.pp_token = pp_token;
        // A null or empty token changes only memory and leaves the stored token as it was, so a
        // later getPp_token call, such as the one in readData, loads the stored value again;
        // clearPp_token or doExitLogin removes it from storage.
        if (!BaseUtils.isEmptyString(pp_token))
            DBHelper.putStringData("pp_token", pp_token);
    }

    private static void clearPp_token() {
        BaseInfo.pp_token = null;
        DBHelper.putStringData("pp_token", null);
    }

    private static Address getAddressLocation() {
        if (addressLocation == null)
            addressLocation = JSON.parseObject(DBHelper.getStringData("address_location", null), Address.class);
        // Falls back to a fresh Address that is not persisted, so this getter never leaves
        // addressLocation null.
        if (addressLocation == null)
            addressLocation = new Address();
        return addressLocation;
    }

    public static void setAddressLocation(Address address) {
        BaseInfo.addressLocation = address;
        if (addressLocation != null) {
            DBHelper.putStringData("address_location", JSON.toJSONString(addressLocation));
        }
    }

    public static String getAddressLocationStr(final Activity activity) {
        String addressStr = null;
        if (addressLocation != null) {
            addressStr = addressLocation.getName();
            if (BaseUtils.isEmptyString(addressStr)) {
                addressStr = addressLocation.getDetail();
            }
        }
        // Tries the address name, then its detail, then the beijing string resource; for example
        // an address with an empty name and detail "X Road" gives "X Road".
        return BaseUtils.isEmptyString(addressStr) ? activity.getString(R.string.beijing) : addressStr;
    }

    public static String getAddressLocationCity(final Activity activity) {
        String addressStr = null;
        if (addressLocation != null) {
            Address address = addressLocation.getCity();
            if (address != null) {
                addressStr = address.getName();
            }
        }
        // When no city or city name is set, this falls through to getAddressLocationStr, so the
        // result is the city name, the address name or detail, or the beijing resource, in that
        // order.
        return BaseUtils.isEmptyString(addressStr) ? getAddressLocationStr(activity) : addressStr;
    }

    public static boolean isLogin() {
        return !BaseUtils.isEmptyString(pp_token);
    }

    public static boolean checkLogin(final Activity activity, final Class loginClass) {
        if (isLogin()) {
            return true;
        }
        Intent loginIntent = new Intent(activity, loginClass);
        // The login screen is started with request code 5, which the calling activity's
        // onActivityResult must match to react to the login result.
        activity.startActivityForResult(loginIntent, 5);
        return false;
    }

    public static void doExitLogin() {
        LogUtil.i("doExitLogin");
        clearUser();
        clearIMKIT();
        clearPp_token();
        MobclickAgent.onProfileSignOff();
    }

    public static void readData(final BaseFrameActivity activity) {
        LogUtil.e("readData：" + activity.pageName + " - " + activity.className);

        // The height is 0 unless the device is above KitKat and the activity uses a translucent
        // status bar.
        statusBarHeight = (IS_API_ABOVE_KITKAT && activity.isTranStatusBar()) ? SizeUtils.getStatusBarHeight() : 0;
        // Preference values are reread from DBHelper on every call, while the package, version and
        // error-tip fields below are filled only while still empty or 0.
        isFirstStart = DBHelper.getBooleanData("is_first_start", true);
        device_id = DBHelper.getStringData("device_id", null);
        if (BaseUtils.isEmptyString(package_name))
            package_name = activity.getPackageName();
        try {
            if (BaseUtils.isEmptyString(version_name))
                version_name = activity.getPackageManager().getPackageInfo(package_name, 0).versionName;
            // A version_code of 0 means not yet loaded; if the package lookup fails, the version
            // fields keep their empty or 0 values and the lookup is tried again on the next call.
            if (version_code == 0)
                version_code = activity.getPackageManager().getPackageInfo(package_name, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            if (IS_DEBUG)
                e.printStackTrace();
        }
        if (BaseUtils.isEmptyString(net_error_tips))
            net_error_tips = activity.getResources().getString(R.string.net_error_content);

        if (savePath == null) {
            String dir = "HHX_EJJ" + java.io.File.separator + "data";
            savePath = new java.io.File(android.os.Environment.getExternalStorageDirectory(), dir);
        }
        // The result of mkdirs is only logged; savePath is kept even when the directory could not
        // be created.
        if (!savePath.exists()) {
            boolean mkdirs = savePath.mkdirs();
            LogUtil.i("savePath mkdirs：" + mkdirs);
        }
        isUpdateAuto = DBHelper.getBooleanData("is_update_auto", true);
        phone_default = DBHelper.getStringData("phone_default", null);
        phone_service = DBHelper.getStringData("phone_service", null);

        // Each getter reads storage only when its cache is empty, so values already set in memory
        // are kept.
        getMe();
        getIMKIT();
        getPp_token();
        getAddressLocation();

        LogUtil.e("Page Name：" + activity.pageName);
        LogUtil.e("Class Name：" + activity.className);
        LogUtil.e("Version Name：" + version_name);
        LogUtil.e("Version Code：" + version_code);
        LogUtil.e("Channel Name：" + channel_name);
        LogUtil.e("Phone Brand：" + PHONE_BRAND);
        LogUtil.e("Phone Model：" + PHONE_MODEL);
        LogUtil.e("Screen Width：" + SizeUtils.getScreenWidth());
        LogUtil.e("Screen Height：" + SizeUtils.getScreenHeight());
        LogUtil.e("Screen RealHeight：" + SizeUtils.getScreenHeightReal(activity));
        LogUtil.e("Screen DensityDpi：" + SizeUtils.getDensityDpi());
        LogUtil.e("Screen Density：" + SizeUtils.getDensity());
        LogUtil.e("Screen DensityScaled：" + SizeUtils.getDensityScaled());
        LogUtil.e("Screen statusBarHeight：" + SizeUtils.getStatusBarHeight());
        LogUtil.e("Save Path：" + savePath.getAbsolutePath());

        // In debug builds every activity tracked by LocalActivityManager is logged, with page and
        // class names for BaseFrameActivity instances and title and class name for the others.
        if (IS_DEBUG) {
            int count = LocalActivityManager.getInstance().getActivityCount();
            LogUtil.e("Activity Count：" + count);
            for (int i = 0; i < count; i++) {
                Activity activityTemp = LocalActivityManager.getInstance().getActivityByIndex(i);
                String activityName;
                if (activityTemp instanceof BaseFrameActivity) {
                    activityName = ((BaseFrameActivity) activityTemp).pageName + " - " + ((BaseFrameActivity) activityTemp).className;
                } else {
                    activityName = activityTemp.getTitle().toString() + " - " + activityTemp.getClass().getName();
                }
                LogUtil.e("Activity Name：" + activityName);
            }
        }
    }

    /**
     * Only logs the page; the cached values are persisted by their setters, not here.
     */
    public static void writeData(final BaseFrameActivity activity) {
        try {
            LogUtil.e("writeData：" + activity.pageName + " - " + activity.className);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
