/*
 * CountDownTimer subclass whose tick and finish callbacks do nothing. timerStart records the
 * wall-clock start time in a static field when asked to, clears a static first-entry flag, and
 * starts counting.
 */
package com.velvetro.tmmd.widget;

import android.os.CountDownTimer;

public class VerificationCountDownTimer extends CountDownTimer {
    /**
     * Both fields are static, so every instance shares them and they outlive any one timer.
     */
    public static long curMillis;
    public static boolean FLAG_FIRST_IN = true;

    public VerificationCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void timerStart(boolean first) {
        if (first) {
            // Only a first start stamps curMillis; later starts keep the earlier timestamp.
            curMillis = System.currentTimeMillis();
        }
        FLAG_FIRST_IN = false;
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }
}
