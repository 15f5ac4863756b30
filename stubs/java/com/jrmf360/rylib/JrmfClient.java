package com.jrmf360.rylib;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the JRMF wallet / red packet SDK (com.jrmf360.rylib.JrmfClient), a payment service that
 * can't be had here: it answers unpaid. The wallet is not opened; the user is told it is not available.
 */
public class JrmfClient {

    public static void intentWallet(Activity activity) {
        if (activity != null) {
            Toast.makeText(activity, "钱包服务未开通", Toast.LENGTH_SHORT).show();
        }
    }
}
