package com.huawei.android.hms.agent;

import android.app.Application;

/**
 * Stand-in for the Huawei push agent (com.huawei.android.hms.agent, HMSAgent): Huawei Mobile Services can't
 * be reached here, so init connects to nothing and answers whether it was given the application.
 */
public class HMSAgent {

    public static boolean init(Application app) {
        return app != null;
    }
}
