/*
 * Turns a TextView into a seconds countdown. onStart disables the view and starts ticking, and
 * each tick shows the remaining whole seconds. Finishing or onCancel re-enables the view and
 * restores the finish text, which defaults to the view's text at construction.
 */
package com.base.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时
 */

public class CustomCountDownTimer extends CountDownTimer {

    private final TextView tv;
    private String finishText;

    private boolean isCountDown = false;

    public CustomCountDownTimer(long millisInFuture, long countDownInterval, TextView tv) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
        finishText = tv.getText().toString();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        isCountDown = true;
        // Integer division truncates, so 2500 ms remaining shows "2s".
        tv.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        tv.setEnabled(true);
        tv.setText(finishText);
        isCountDown = false;
    }

    public void setTextFinish(String finishText) {
        this.finishText = finishText;
    }

    public void onStart() {
        super.start();
        tv.setEnabled(false);
        isCountDown = true;
    }

    public void onCancel() {
        super.cancel();
        onFinish();
    }

    public boolean isCountDown() {
        return isCountDown;
    }
}
