/*
 * Adds a location entry to the chat extension panel: tapping it remembers the current conversation
 * and opens the location search screen for a result. When that screen returns OK with data, the
 * picked latitude, longitude and place name are wrapped in a location message and sent to the
 * remembered target. The conversation fields written in onClick are what onActivityResult reads
 * later, so a click must come before any result.
 */
package top.ejj.jwh.module.im.utils.extension;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

import top.ejj.jwh.R;
import top.ejj.jwh.module.im.location.IMSearchLocationActivity;

/**
 * 聊天“+”面板的位置插件：选地点后发送位置消息
 */
public class CustomLocationPlugin implements IPluginModule {

    /**
     * Passed to startActivityForPluginResult and checked again in onActivityResult, so results for
     * other requests are ignored.
     */
    private static final int REQUEST_CODE_LOCATION = 41;

    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_location);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.im_title_location);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Stored on the plugin because onActivityResult gets no extension; a result arriving
        // before any click finds targetId null and is dropped.
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        Intent intent = new Intent(currentFragment.getActivity(), IMSearchLocationActivity.class);
        extension.startActivityForPluginResult(intent, REQUEST_CODE_LOCATION, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_LOCATION || resultCode != Activity.RESULT_OK || data == null || targetId == null)
            return;
        // Missing extras fall back to 0 for both coordinates and null for the place name, so a
        // result without coordinates is sent as 0, 0.
        double latitude = data.getDoubleExtra(IMSearchLocationActivity.KEY_LATITUDE, 0);
        double longitude = data.getDoubleExtra(IMSearchLocationActivity.KEY_LONGITUDE, 0);
        String poi = data.getStringExtra(IMSearchLocationActivity.KEY_POI);
        LocationMessage locationMessage = LocationMessage.obtain(latitude, longitude, poi, null);
        Message message = Message.obtain(targetId, conversationType, locationMessage);
        // Sent with no push content, no push data and no callback, so success or failure is not
        // reported here.
        RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMessageCallback) null);
    }
}
