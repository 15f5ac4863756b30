/*
 * Asks Android for groups of runtime permissions on behalf of a BaseFrameActivity or
 * BaseFrameFragment, using EasyPermissions. Each public request method fixes a permission array, a
 * rationale string resource and a request code, then passes them to requestPermission.
 * requestPermission stores the listener on the caller and reports success at once when every
 * permission is already held. Otherwise it starts the system request through EasyPermissions, with
 * the fragment or the activity as receiver. One shared instance serves every caller; it keeps no
 * state of its own, because the listener lives on the caller.
 */
package com.base.utils;

import android.Manifest;
import android.support.annotation.NonNull;

import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.fragment.BaseFrameFragment;

import java.util.Arrays;

import org.xutils.common.util.LogUtil;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PermissionHelper {

    /**
     * Callback that requestPermission stores on the calling activity or fragment; in this file
     * only onPermissionsGranted is invoked, synchronously, when the permissions are already held.
     */
    public interface PermissionListener {
        void onPermissionsGranted();

        void onPermissionsDenied();
    }
    public static final int RESULT_PERMISSION_ERROR = 12345;
    public static final int REQUEST_PERMISSION_CAMERA = 100;
    public static final int REQUEST_PERMISSION_STORAGE = 101;
    public static final int REQUEST_PERMISSION_CALL_PHONE = 102;
    public static final int REQUEST_PERMISSION_LOCATION = 103;
    public static final int REQUEST_PERMISSION_READ_PHONE_STATE = 104;
    public static final int REQUEST_PERMISSION_READ_CONTACTS = 105;
    public static final int REQUEST_PERMISSION_RECORD_AUDIO = 106;

    /**
     * The JVM initializes this holder, and so creates the single instance, only on the first
     * getInstance call.
     */
    private static class PermissionHelperHolder {
        private static final PermissionHelper instance = new PermissionHelper();
    }

    public static PermissionHelper getInstance() {
        return PermissionHelperHolder.instance;
    }

    private PermissionHelper() {
    }

    @AfterPermissionGranted(REQUEST_PERMISSION_CAMERA)
    public void requestCamera(@NonNull Object caller, PermissionListener permissionListener) {
        String[] perms = {Manifest.permission.CAMERA};
        requestPermission(caller, perms, R.string.tips_permission_camera, REQUEST_PERMISSION_CAMERA, permissionListener);
    }

    @AfterPermissionGranted(REQUEST_PERMISSION_STORAGE)
    public void requestStorage(@NonNull Object caller, PermissionListener permissionListener) {
        // Read and write are asked for together, and hasPermissions must find both held before
        // success is reported.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermission(caller, perms, R.string.tips_permission_storage, REQUEST_PERMISSION_STORAGE, permissionListener);
    }

    @AfterPermissionGranted(REQUEST_PERMISSION_CALL_PHONE)
    public void requestCallPhone(@NonNull Object caller, PermissionListener permissionListener) {
        String[] perms = {Manifest.permission.CALL_PHONE};
        requestPermission(caller, perms, R.string.tips_permission_call_phone, REQUEST_PERMISSION_CALL_PHONE, permissionListener);
    }

    @AfterPermissionGranted(REQUEST_PERMISSION_LOCATION)
    public void requestLocation(@NonNull Object caller, PermissionListener permissionListener) {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        requestPermission(caller, perms, R.string.tips_permission_location, REQUEST_PERMISSION_LOCATION, permissionListener);
    }

    @AfterPermissionGranted(REQUEST_PERMISSION_READ_PHONE_STATE)
    public void requestReadPhoneState(@NonNull Object caller, PermissionListener permissionListener) {
        String[] perms = {Manifest.permission.READ_PHONE_STATE};
        requestPermission(caller, perms, R.string.tips_permission_read_phone_state, REQUEST_PERMISSION_READ_PHONE_STATE, permissionListener);
    }

    @AfterPermissionGranted(REQUEST_PERMISSION_READ_CONTACTS)
    public void requestReadContacts(@NonNull Object caller, PermissionListener permissionListener) {
        String[] perms = {Manifest.permission.READ_CONTACTS};
        requestPermission(caller, perms, R.string.tips_permission_read_contacts, REQUEST_PERMISSION_READ_CONTACTS, permissionListener);
    }

    @AfterPermissionGranted(REQUEST_PERMISSION_RECORD_AUDIO)
    public void requestRecordAudio(@NonNull Object caller, PermissionListener permissionListener) {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        requestPermission(caller, perms, R.string.tips_permission_record_audio, REQUEST_PERMISSION_RECORD_AUDIO, permissionListener);
    }

    /**
     * Precondition: caller is a BaseFrameActivity or BaseFrameFragment; anything else throws
     * IllegalArgumentException before any work is done. For a fragment, the host activity comes
     * from its activity field and is used for the running check, the permission check and the
     * rationale text.
     */
    private void requestPermission(Object caller, @NonNull String[] perms, int tipId, int requestCode, PermissionListener permissionListener) {
        LogUtil.i("requestPermission：" + Arrays.toString(perms));
        BaseFrameActivity activity;
        BaseFrameFragment fragment = null;
        if (caller instanceof BaseFrameActivity) {
            activity = (BaseFrameActivity) caller;
            activity.setPermissionListener(permissionListener);
        } else if (caller instanceof BaseFrameFragment) {
            fragment = (BaseFrameFragment) caller;
            activity = fragment.activity;
            fragment.setPermissionListener(permissionListener);
        } else {
            throw new IllegalArgumentException("Caller must be a BaseActivity or a BaseFragment.");
        }
        // The listener is already stored on the caller at this point; when the activity is not
        // running the method returns without checking or requesting, so no callback comes from
        // here.
        if (BaseUtils.isActivityRunning(activity) == false) {
            return;
        }
        // All permissions held: no system dialog appears and the listener is called directly; a
        // null listener makes this branch a no-op.
        if (EasyPermissions.hasPermissions(activity, perms)) {
            LogUtil.i("requestPermission onPermissionsGranted");
            if (permissionListener != null) {
                permissionListener.onPermissionsGranted();
            }
        } else {
            // Reached when at least one entry of perms is not held yet.
            LogUtil.i("requestPermission onPermissionsDenied");
            // Requesting through the fragment rather than its activity routes the result to the
            // fragment; tipId is turned into the rationale text that EasyPermissions may show.
            if (fragment != null) {
                EasyPermissions.requestPermissions(fragment, activity.getString(tipId), requestCode, perms);
            } else {
                EasyPermissions.requestPermissions(activity, activity.getString(tipId), requestCode, perms);
            }
        }
    }

}
