// Stand-in for RongCloud IMKit 2.x io.rong.imkit.plugin.DefaultLocationPlugin: sends the device's last known
// position as a LocationMessage (no map SDK here).
package io.rong.imkit.plugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

public class DefaultLocationPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {

    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_location);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugins_location);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        if (PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), PERMISSIONS)) {
            sendLocation(currentFragment.getActivity(), extension);
        } else {
            extension.requestPermissionForPluginResult(PERMISSIONS, 1, this);
        }
    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            sendLocation(fragment.getActivity(), extension);
        } else {
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(), permissions, grantResults));
        }
        return true;
    }

    private void sendLocation(Context context, RongExtension extension) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null && ContextCompat.checkSelfPermission(context, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        }
        if (best == null) {
            Toast.makeText(context, R.string.rc_location_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        LocationMessage content = LocationMessage.obtain(best.getLatitude(), best.getLongitude(),
                context.getString(R.string.rc_location_mine), null);
        RongIM.getInstance().sendMessage(Message.obtain(extension.getTargetId(), extension.getConversationType(), content),
                null, null, (IRongCallback.ISendMessageCallback) null);
    }

    /**
     * This body is empty in this stub because nothing is ever started for a result. The kit's
     * plugin gets the point picked on its map screen back here and sends it as a LocationMessage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
