// Stand-in for RongCloud push io.rong.push.RongPushClient: no push cloud here; it checks the manifest and
// remembers which vendor channels the app registered.
package io.rong.push;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.LinkedHashSet;
import java.util.Set;

import io.rong.push.common.RongException;
import io.rong.push.notification.PushMessageReceiver;

public class RongPushClient {

    public enum ConversationType {
        NONE("none"), PRIVATE("private"), DISCUSSION("discussion"), GROUP("group"), CHATROOM("chatroom"),
        CUSTOMER_SERVICE("customer_service"), SYSTEM("system"), APP_PUBLIC_SERVICE("app_public_service"),
        PUBLIC_SERVICE("public_service"), PUSH_SERVICE("push_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private static final Set<String> channels = new LinkedHashSet<>();

    /** Throws when the manifest declares no receiver extending PushMessageReceiver. */
    public static void checkManifest(Context context) throws RongException {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            if (info.receivers != null) {
                for (ActivityInfo receiver : info.receivers) {
                    try {
                        if (PushMessageReceiver.class.isAssignableFrom(Class.forName(receiver.name))) {
                            return;
                        }
                    } catch (ClassNotFoundException ignored) {
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RongException(e.getMessage());
        }
        throw new RongException("AndroidManifest.xml 中没有声明继承 PushMessageReceiver 的广播接收器");
    }

    /**
     * Only adds "MI:" plus appId to the shared set and ignores context and appKey, so nothing is
     * registered with the vendor push service, unlike the library client, which does register the
     * device; a second call with the same appId changes nothing, since the set keeps one copy.
     */
    public static void registerMiPush(Context context, String appId, String appKey) {
        channels.add("MI:" + appId);
    }

    /**
     * Only adds "HW" to the set and ignores context, unlike the library client, which starts
     * registration with the vendor push service.
     */
    public static void registerHWPush(Context context) {
        channels.add("HW");
    }

    /** The vendor channels registered so far. */
    public static Set<String> getRegisteredChannels() {
        return channels;
    }
}
