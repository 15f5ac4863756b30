/*
 * Vibrates the device for 60 ms through the system vibrator service, which is fetched once from
 * the context given to init. The init method must run before vibrate, because initVibrator reads
 * context.
 */
package com.base.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorHelper {
    private Context context;
    private Vibrator vibrator;

    public static VibratorHelper getInstance() {
        return HelperHolder.instance;
    }

    private VibratorHelper() {
    }

    private static class HelperHolder {
        private static final VibratorHelper instance = new VibratorHelper();
    }

    private Vibrator initVibrator() {
        synchronized (this) {
            if (vibrator == null) {
                // Cached after the first lookup, so changing the context later through init does
                // not replace the vibrator.
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
        }
        return vibrator;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void vibrate() {
        initVibrator();
        // A fixed 60-millisecond pulse.
        vibrator.vibrate(60L);
    }

}
