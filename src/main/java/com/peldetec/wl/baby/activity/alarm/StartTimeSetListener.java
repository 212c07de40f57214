/*
 * Handles the start time chosen for a record row. A start not earlier than the last end time is
 * stored on the alarm and the record, saved and synced. A daily repeating wake-up broadcast is
 * then scheduled.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.peldetec.wl.baby.activity.dialog.TimePickerPopup;

class StartTimeSetListener implements TimePickerPopup.TimeSetListener {
    String alarmTime;
    final AlarmStartClickListener clickListener;

    StartTimeSetListener(AlarmStartClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSet(int hour, int min) {
        String hourText;

        // Zero-padding keeps alarmTime in a fixed "<today> HH:mm:00" layout, so string comparison
        // against oper_time orders them by time.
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
        alarmTime = clickListener.record.today() + " " + hourText + ":" + minuteText + ":" + "00";
        // oper_time holds the last end time written by EndTimeSetListener; null means no earlier
        // end, so any start is accepted.
        String time = clickListener.record.alarm.getOper_time();
        // An equal time passes here (>=), unlike the end check, which needs a strictly later time.
        if (time == null || (time != null && alarmTime.compareTo(time) >= 0)) {
            // Clearing started stops AlarmStartClickListener from reopening the picker.
            clickListener.record.started = false;
            clickListener.record.startText.setText(hourText + ":" + minuteText);
            clickListener.record.startText.setTextColor(Color.parseColor("#4A4A4A"));
            clickListener.record.alarm.setStart_time(alarmTime);
            clickListener.record.record.setStart_time(alarmTime);
            // is_start 1 is the state StopClickListener needs before it opens the end-time picker.
            clickListener.record.alarm.setIs_start(1);
            clickListener.record.setAlarm(true);
            clickListener.record.dbManager.saveAlarm(clickListener.record.alarm);
            clickListener.record.recordSaver.syncAlarmOperation(clickListener.record.alarm, 1);
            // Broadcast action "ELITOR_CLOCK" with request code 1900 and FLAG_UPDATE_CURRENT. Each
            // new start updates the same PendingIntent's extras, and setRepeating with that same
            // PendingIntent replaces the earlier schedule.
            Intent setRecord = new Intent("ELITOR_CLOCK");
            setRecord.putExtra("record_is_start", "start");
            setRecord.putExtra("record_id", clickListener.record.alarm.getId());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(clickListener.record.context,
                    1900, setRecord, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) clickListener.record.context
                    .getSystemService(Context.ALARM_SERVICE);
            // First fires at the record's nextTriggerTime, then every INTERVAL_DAY as an RTC
            // wakeup.
            am.setRepeating(AlarmManager.RTC_WAKEUP, clickListener.record.nextTriggerTime,
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        } else if (alarmTime.compareTo(time) < 0) {
            // Cuts from the space to before the seconds. A value ending " 08:30:00" gives "
            // 08:30", keeping the leading space, for the toast.
            String endTime = time.substring(time.indexOf(" "), time.length() - 3);
            clickListener.record.tabFragment.showToast("上次结束时间" + endTime + ",不能比该时间早哦!");
        }
    }
}
