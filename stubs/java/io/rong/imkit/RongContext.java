// Stand-in for RongCloud IMKit 2.x io.rong.imkit.RongContext (on-device replacement of the cloud SDK).
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.ConversationKey;
import io.rong.imlib.RongIMClient;

/** The kit's application context (set up by RongIM.init), with its event bus. */
public class RongContext extends ContextWrapper {

    private static RongContext instance;
    private final EventBus eventBus = new EventBus();

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        if (instance == null) {
            instance = new RongContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    /** Null until RongIM.init has run. */
    public static RongContext getInstance() {
        return instance;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public void removeConversationNotifyStatusFromCache(ConversationKey key) {
        RongIMClient.getInstance().forgetNotificationStatus(key.getType(), key.getTargetId());
    }
}
