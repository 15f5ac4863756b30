// Stand-in for RongCloud IMKit 2.x io.rong.imkit.plugin.IPluginModule (on-device replacement of the cloud SDK).
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

/** An entry of the input's "+" panel. */
public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension);

    /** Result of RongExtension.startActivityForPluginResult, with the plugin's own request code. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
