package com.ixsario.housekeeping.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码获取倒计时
 */
public class TimeCount extends CountDownTimer {

    private TextView view;

    public TimeCount(TextView view, long millisInFuture, long countDownInterval) {
        this(millisInFuture, countDownInterval);
        this.view = view;
    }

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *   {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        view.setText("获取验证码");
        view.setEnabled(true);
    }
}
