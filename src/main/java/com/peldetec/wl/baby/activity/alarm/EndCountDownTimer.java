/*
 * Three-minute timer started by EndTimeSetListener after a record is finished. When it ends, the
 * row goes back to its blank state so a new record can be started.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.graphics.Color;
import android.os.CountDownTimer;

class EndCountDownTimer extends CountDownTimer {
    final EndTimeSetListener listener;

    EndCountDownTimer(EndTimeSetListener listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    /**
     * Left empty: only the end of the countdown matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Re-enables the start picker in AlarmStartClickListener. The labels return to their
        // placeholder text and grey colour, which StopClickListener checks to tell "no start yet"
        // apart from "saved".
        listener.clickListener.record.started = true;
        // 记录状态回到初始状态
        // 开始时间复位
        listener.clickListener.record.startText
                .setText("开始时间");
        listener.clickListener.record.startText
                .setTextColor(Color.parseColor("#BABABA"));
        // 结束时间复位
        listener.clickListener.record.finishText
                .setText("结束时间");
        listener.clickListener.record.finishText
                .setTextColor(Color.parseColor("#BABABA"));
    }
}
