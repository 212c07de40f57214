/*
 * Handles the end time chosen for a running record. A valid end is written to the alarm and the
 * record, saved locally, synced and uploaded. It then starts the countdown that resets the row.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.graphics.Color;

import com.peldetec.wl.baby.activity.dialog.TimePickerPopup;

class EndTimeSetListener implements TimePickerPopup.TimeSetListener {
    String endTime;
    final StopClickListener clickListener;

    EndTimeSetListener(StopClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSet(int hour, int min) {
        // Hour and minute are both zero-padded so the "HH:mm" text compares correctly as a string
        // against the start label.
        String hourText;
        if (hour < 10) {
            hourText = "0" + hour;
        } else {
            hourText = "" + hour;
        }
        String minuteText;
        if (min < 10) {
            minuteText = "0" + min;
        } else {
            minuteText = "" + min;
        }
        // endTime has the form "<today> HH:mm:00", the same layout StartTimeSetListener uses for
        // start times.
        endTime = clickListener.record.today() + " " + hourText + ":" + minuteText + ":" + "00";
        String finishText = hourText + ":" + minuteText;
        // String comparison of padded times: "09:05" against "10:00" is smaller and is rejected.
        // An end equal to the start is rejected too, because only a strictly later time passes.
        if (finishText.compareTo(clickListener.record.startText.getText().toString()) > 0) {
            // Clearing started keeps the start picker closed until EndCountDownTimer runs.
            clickListener.record.started = false;
            clickListener.record.finishText.setText(finishText);
            clickListener.record.finishText.setTextColor(Color.parseColor("#4A4A4A"));
            clickListener.record.alarm.setIs_start(0);
            clickListener.record.setAlarm(false);
            // oper_time keeps the last end time; StartTimeSetListener refuses any new start
            // earlier than it.
            clickListener.record.alarm.setOper_time(endTime);
            clickListener.record.record.setIs_start(0);
            clickListener.record.record.setEnd_time(endTime);
            clickListener.record.dbManager.saveAlarm(clickListener.record.alarm);
            clickListener.record.recordSaver.syncAlarmOperation(clickListener.record.alarm, 1);
            clickListener.record.recordSaver.uploadRecord(clickListener.record.record, true);
            // 180000 ms is three minutes before the row resets, checked once a second.
            new EndCountDownTimer(this, 180000L, 1000).start();
        } else {
            clickListener.record.tabFragment.showToast("结束时间不能比开始时间小哦！");
        }
    }
}
