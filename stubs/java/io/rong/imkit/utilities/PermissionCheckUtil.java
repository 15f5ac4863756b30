// Stand-in for RongCloud IMKit 2.x io.rong.imkit.utilities.PermissionCheckUtil (on-device replacement of the cloud SDK).
package io.rong.imkit.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.support.v4.content.ContextCompat;

import io.rong.imkit.R;

public class PermissionCheckUtil {

    public static boolean checkPermissions(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** "需要以下权限：" followed by the labels of the permissions that were refused. */
    public static String getNotGrantedPermissionMsg(Context context, String[] permissions, int[] grantResults) {
        StringBuilder names = new StringBuilder();
        PackageManager manager = context.getPackageManager();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults != null && i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            String label = permissions[i];
            try {
                PermissionInfo info = manager.getPermissionInfo(permissions[i], 0);
                label = info.loadLabel(manager).toString();
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(label);
        }
        return context.getString(R.string.rc_permission_grant_needed, names.toString());
    }
}
