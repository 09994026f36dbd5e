/*
 * Wraps Android's CountDownTimer so that a listener gets the remaining milliseconds on each tick
 * and a separate call when the countdown ends. The listener must be non-null, because both
 * callbacks call it directly.
 */
package com.jalvitec.app.common.utils;

import android.os.CountDownTimer;

public class CheckTimer extends CountDownTimer {

    CheckTimerListener checkTimerListener;

    public CheckTimer(long millisInFuture, long countDownInterval, CheckTimerListener listener) {
        super(millisInFuture, countDownInterval);
        this.checkTimerListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        checkTimerListener.onCheckTimeUpdated(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        checkTimerListener.onTimerCompleted();
    }

    public interface CheckTimerListener {
        void onCheckTimeUpdated(long millisUntilFinished);
        void onTimerCompleted();
    }
}
