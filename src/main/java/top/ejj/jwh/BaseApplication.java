package top.ejj.jwh;

import android.app.Application;

import com.base.BaseData;
import com.base.CrashHandler;
import com.base.utils.ClipboardHelper;
import com.base.utils.ToastHelper;
import com.base.utils.VibratorHelper;

import org.xutils.x;

import top.ejj.jwh.module.im.utils.IMHelper;
import top.ejj.jwh.module.main.view.MainActivity;
import top.ejj.jwh.module.push.XGPushHelper;

/**
 * 应用入口：初始化xUtils、工具类、IM、推送与崩溃处理
 */
public class BaseApplication extends Application implements BaseData {

    @Override
    public void onCreate() {
        super.onCreate();
        // xUtils first: LogUtil, the http client and the helpers' storage depend on it
        x.Ext.init(this);
        x.Ext.setDebug(IS_DEBUG);

        ToastHelper.getInstance().init(this);
        ClipboardHelper.getInstance().init(this);
        VibratorHelper.getInstance().init(this);

        IMHelper.getInstance().init(this);
        // XGPushHelper casts the context to BaseApplication for the Huawei agent
        XGPushHelper.getInstance().initPush(this);

        CrashHandler.getInstance().init(this, MainActivity.class);
    }
}
