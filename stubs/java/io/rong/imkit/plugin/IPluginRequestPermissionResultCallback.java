// Stand-in for RongCloud IMKit 2.x io.rong.imkit.plugin.IPluginRequestPermissionResultCallback (on-device replacement of the cloud SDK).
package io.rong.imkit.plugin;

import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

/** A plugin that wants the answer to RongExtension.requestPermissionForPluginResult. */
public interface IPluginRequestPermissionResultCallback {
    boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults);
}
