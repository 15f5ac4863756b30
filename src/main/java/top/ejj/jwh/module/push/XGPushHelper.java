/*
 * Sets up third-party push through a lazily created singleton. initPush acts only in the app's
 * main process or the io.rong.push process. There it initializes the Huawei agent, turns on debug
 * logging and vendor channels, then registers with XGPush. A successful registration stores the
 * returned token in BaseInfo.device_id and persists it under device_id.
 */
package top.ejj.jwh.module.push;

import android.content.Context;

import com.base.BaseInfo;
import com.base.utils.DBHelper;
import com.huawei.android.hms.agent.HMSAgent;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import io.rong.imkit.utils.SystemUtils;

import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseApplication;

/**
 * 统一推送管理辅助类
 */

public class XGPushHelper {

    private XGPushHelper(){};

    private static class XGPushHelperHolder{
        /**
         * The instance is created when the holder class is first loaded, which happens on the
         * first getInstance call.
         */
        private static XGPushHelper instance = new XGPushHelper();
    }

    public static XGPushHelper getInstance(){
        return XGPushHelperHolder.instance;
    }

    /**
     * 初始化推送
     * @param context
     */
    public void initPush(Context context){
        // All other app processes skip every setup step.
        if (context.getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(context.getApplicationContext())) || "io.rong.push".equals(SystemUtils.getCurProcessName(context.getApplicationContext()))){
            initSystemPush(context);
            // 开启logcat输出，方便debug，发布时请关闭
            XGPushConfig.enableDebug(context, true);
            // 开启华为推送调试开关
            XGPushConfig.setHuaweiDebug(true);
            // 小米厂商推送配置
            XGPushConfig.setMiPushAppId(context, "YOUR_MI_PUSH_APP_ID");
            XGPushConfig.setMiPushAppKey(context, "YOUR_MI_PUSH_APP_KEY");
            XGPushConfig.enableOtherPush(context, true);
            // 注册推送服务
            XGPushManager.registerPush(context, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    if(data != null && (data instanceof String)){
                        // Only a String result is kept; any other result type leaves the stored
                        // device ID unchanged.
                        BaseInfo.device_id = (String) data;
                        DBHelper.putStringData("device_id", BaseInfo.device_id);
                        LogUtil.i("注册成功，设备token为：" + data);
                    }
                }
                @Override
                public void onFail(Object data, int errCode, String msg) {
                    //进行错误处理
                    LogUtil.e("注册失败，设备token为：" + data);
                }
            });
        }
    }

    /**
     * 初始化集成Push
     * @param context
     */
    private void initSystemPush(Context context) {
        // The cast requires the passed context to be the BaseApplication instance itself; passing
        // an Activity or another context throws ClassCastException.
        HMSAgent.init((BaseApplication) context);
    }

}
