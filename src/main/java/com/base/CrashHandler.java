/*
 * Process-wide crash handler: init stores a context and registers the single instance as the
 * default uncaught-exception handler, after which an uncaught throwable on any thread is logged,
 * every tracked activity is cleared, analytics is told the process is ending, and the process
 * exits.
 */
package com.base;

import android.content.Context;

import com.base.utils.LocalActivityManager;
import com.umeng.analytics.MobclickAgent;

import org.xutils.common.util.LogUtil;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static class CrashHandlerHolder {
        /**
         * Built once, on the first getInstance call, through JVM class initialisation of the
         * holder.
         */
        private static final CrashHandler instance = new CrashHandler();
    }

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return CrashHandlerHolder.instance;
    }

    private Context context;
    private Class targetClass;

    public void init(final Context context, Class targetClass) {
        this.context = context;
        this.targetClass = targetClass;
        Thread.setDefaultUncaughtExceptionHandler(this);//在java线程里面设置自己的异常捕获类实例
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.e("UncaughtException, thread: {"
                + thread + ", Name: " + thread.getName() + ", ID: "
                + thread.getId() + ", Exception: " + ex + "}");
        LogUtil.e(ex.toString());
        if (BaseData.IS_DEBUG)
            ex.printStackTrace();

        LocalActivityManager.getInstance().clearActivity();
        // context is null until init runs; this analytics call has to happen before System.exit,
        // which ends the process.
        MobclickAgent.onKillProcess(context);
        System.exit(0);
    }
}
