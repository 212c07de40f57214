/*
 * Shows one alarm's time record as a list row and, while the alarm is started, splits the time
 * since its start into one record per day. The full constructor registers a RecordAlarmReceiver
 * for the "RECORD_CLOCK" action and then builds the views. For an alarm whose start flag is 1,
 * loadStartRecords closes each whole day that has passed through RecordFragment.uploadRecord and
 * stores the still-open record through DBManager. setAlarm schedules or cancels a daily wakeup
 * broadcast at the next local midnight with that same action, so the receiver repeats the split
 * every night.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.dialog.CommonPromptDialog;
import com.peldetec.wl.baby.activity.dialog.TimePickerPopup;
import com.peldetec.wl.baby.activity.player.AlarmTabFragment;
import com.peldetec.wl.baby.model.alarm.Alarm;
import com.peldetec.wl.baby.model.alarm.Record;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.util.PreferenceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CustomItemRecord extends LinearLayout {

    /**
     * Starts as the alarm's id in the full constructor and can be overwritten through
     * setmInstanceId.
     */
    private int instanceId;

    public int recordId;

    private TextView typeText;

    private ImageView chartView;

    private android.support.v4.app.FragmentManager fragmentManager;

    /**
     * Created empty in initViews and returned as is by getTimePerDay; nothing in this class adds
     * to it.
     */
    private ArrayList<String> timePerDay;

    private RelativeLayout startRecordLayout, finishRecordLayout;

    private CommonPromptDialog tipDialog;

    private RecordAlarmReceiver receiver;

    TextView startText, finishText;

    /**
     * Set to true in initViews, then back to false as soon as loadStartRecords runs for a started
     * alarm.
     */
    boolean started;

    public Alarm alarm;

    Context context;

    TimePickerPopup timePicker;

    RecordFragment recordSaver;

    AlarmTabFragment tabFragment;

    /**
     * The open record for the current day. It carries the alarm's id, and loadStartRecords keeps
     * its start time in step with the alarm's start time.
     */
    Record record;

    DBManager dbManager;

    long nextTriggerTime;

    public Alarm getmAlarm() {
        return alarm;
    }


    public void setmInstanceId(int id) {
        instanceId = id;
    }

    public int getmInstanceId() {
        return instanceId;
    }


    public void setmId(int id) {
        recordId = id;
    }

    public int getmId() {
        return recordId;
    }

    public ArrayList getTimePerDay() {
        return timePerDay;
    }

    /**
     * Reads the type back from the label, so it returns whatever showType or setmType last wrote
     * there.
     */
    public String getmType() {
        return typeText.getText().toString();
    }


    public void setmType(String str) {
        typeText.setText(str);
    }


    public CustomItemRecord(Context ctx, Alarm alarm, AlarmTabFragment tabFragment, RecordFragment saver, OnIntentListener listener, android.support.v4.app.FragmentManager fragmentManager) {
        super(ctx);
        this.listener = listener;
        context = ctx;
        this.alarm = alarm;
        record = new Record();
        instanceId = alarm.getId();
        this.fragmentManager = fragmentManager;
        this.tabFragment = tabFragment;
        recordSaver = saver;
        receiver = new RecordAlarmReceiver();
        // The receiver is registered on the given context here and unregistered by
        // releaseReceiver when RecordFragment drops the row. The two AttributeSet constructors
        // skip this and initViews, so their fields stay null.
        ctx.registerReceiver(receiver, new IntentFilter("RECORD_CLOCK"));
        // initViews reads alarm, record and context, so all three must be assigned before this
        // call.
        initViews();
    }


    private void initViews() {
        dbManager = new DBManager(context);
        started = true;
        // The layout is attached to this row itself, so the findViewById calls below search the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.record_item, this, true);
        timePerDay = new ArrayList<>();
        PreferenceHelper.init(context);
        typeText = (TextView) findViewById(R.id.tv_record_type);
        chartView = (ImageView) findViewById(R.id.iv_chart);
        startText = (TextView) findViewById(R.id.tv_start);
        finishText = (TextView) findViewById(R.id.tv_finish);
        startRecordLayout = (RelativeLayout) findViewById(R.id.rl_start_record);
        finishRecordLayout = (RelativeLayout) findViewById(R.id.rl_finish_record);
        Calendar c = Calendar.getInstance();
        c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, 21);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        nextTriggerTime = c.getTimeInMillis();
        // Picks the next 21:00 in local time. At 20:00 the field stays at 21:00 today; at 22:30 it
        // moves to 21:00 tomorrow, which is 86 400 000 ms later.
        if (nextTriggerTime <= System.currentTimeMillis())
            nextTriggerTime += 86400 * 1000;
        startRecordLayout.setOnClickListener(new AlarmStartClickListener(this));
        finishRecordLayout.setOnClickListener(new StopClickListener(this));
        // The record takes the alarm's id, so the record saved below carries the same id as the
        // alarm.
        record.setId(alarm.getId());
        // loadStartRecords runs before the start time is copied. When days have passed, the
        // alarm's start time is therefore already today 00:00:00 by the time it reaches the
        // record.
        if (alarm.getIs_start() == 1) {
            loadStartRecords();
            record.setStart_time(alarm.getStart_time());

        }
    }

    /**
     * Stops listening for "RECORD_CLOCK"; called once when the row is dropped from the list.
     */
    void releaseReceiver() {
        context.unregisterReceiver(receiver);
    }

    /**
     * Sets the title and hooks the chart icon to ChartOpenListener. tipDialog is first created
     * here, so it stays null until this method runs.
     */
    public void showType(String title) {

        typeText.setText(title);

        tipDialog = new CommonPromptDialog();

        chartView.setOnClickListener(new ChartOpenListener(this));

    }


    public CustomItemRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public CustomItemRecord(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }


    OnIntentListener listener;

    public interface OnIntentListener {
        void onIntent(Intent intent);
    }

    /**
     * Gives the local date as yyyy-MM-dd. loadStartRecords compares dates in this form and appends
     * " 00:00:00" or " 24:00:00" to it.
     */
    final String today() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Gives the current time in the same yyyy-MM-dd HH:mm:ss form the stored start times use.
     */
    private String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(System.currentTimeMillis()));
    }


    /**
     * Counts the seconds since local midnight. At 13:05:09 this is 13*3600 + 5*60 + 9 = 47109.
     */
    private long secondsOfDay() {
        Calendar now = Calendar.getInstance();
        int hours = now.get(Calendar.HOUR_OF_DAY) * 3600;
        int minutes = now.get(Calendar.MINUTE) * 60;
        int second = now.get(Calendar.SECOND);
        return hours + minutes + second;
    }

    /**
     * Sets both dates to local midnight before subtracting, so only calendar days count. For
     * example, 23:59 on one day and 00:01 two days later gives 2, not 1.
     */
    private int daysBetween(Date early, Date late) {
        java.util.Calendar calst = java.util.Calendar.getInstance();
        java.util.Calendar caled = java.util.Calendar.getInstance();
        calst.setTime(early);
        calst.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calst.set(java.util.Calendar.MINUTE, 0);
        calst.set(java.util.Calendar.SECOND, 0);
        calst.set(Calendar.MILLISECOND, 0);
        caled.setTime(late);
        caled.set(java.util.Calendar.HOUR_OF_DAY, 0);
        caled.set(java.util.Calendar.MINUTE, 0);
        caled.set(java.util.Calendar.SECOND, 0);
        caled.set(Calendar.MILLISECOND, 0);
        return (int) ((caled.getTime().getTime() - calst.getTime().getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Ends every whole day between the alarm's start date and today as its own record, then leaves
     * the live record starting at today 00:00:00. When the start date is today, it only shows the
     * start clock time. Either way it saves the live record to the database.
     */
    private void loadStartRecords() {
        started = false;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date firstDate = null, secondDate = null;
        String start;
        // Only the date part, the first ten characters of "yyyy-MM-dd HH:mm:ss", is compared. A
        // null start counts as today, so days comes out as 0.
        if (alarm.getStart_time() != null)
            start = alarm.getStart_time().substring(0, 10);
        else {
            start = today();
            startText.setText("00:00");
        }
        String end = today();
        // If parsing fails, the stack trace is printed and the date involved stays null.
        try {
            firstDate = dateFormat.parse(start);
            secondDate = dateFormat.parse(end);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int days = daysBetween(firstDate, secondDate);
        if (alarm.getStart_time() != null) {

        }
        // Worked case with days = 3: the first pass closes the start date at 24:00:00. The next
        // two passes each step c back one day from today, giving yesterday and then the day
        // before, and upload each as a full 00:00:00 to 24:00:00 span.
        if (days > 0) {
            startText.setText("00:00");
            Record r;
            java.util.Calendar c = Calendar.getInstance();
            c.setTime(secondDate);
            for (int i = 0; i < days; i++) {
                r = record;
                // On the first pass the record keeps the alarm's original start time and ends at
                // 24:00:00 on the start date.
                if (i == 0) {
                    r.setEnd_time(start + " 24:00:00");
                    r.setStart_time(alarm.getStart_time());
                    recordSaver.uploadRecord(r, false);
                    try {
                        // c still holds today here, so start becomes today's date. The
                        // format-parse-format round trip yields the same yyyy-MM-dd string.
                        start = dateFormat.format(dateFormat.parse(dateFormat.format(c.getTime())));
                        record.setStart_time(start + " 00:00:00");
                        alarm.setStart_time(start + " 00:00:00");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        secondDate = dateFormat.parse(dateFormat.format(c.getTime()));
                        dateFormat.format(secondDate);
                        record.setStart_time(secondDate + " 00:00:00");
                        alarm.setStart_time(secondDate + " 00:00:00");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // c is moved back before the day is written, so the first day written in this
                    // branch is yesterday, never today.
                    c.set(Calendar.DATE, c.get(Calendar.DATE) - 1);

                    try {
                        secondDate = dateFormat.parse(dateFormat.format(c.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        secondDate = null;
                    }
                    end = dateFormat.format(secondDate);
                    r.setStart_time(end + " 00:00:00");
                    r.setEnd_time(end + " 24:00:00");
                    recordSaver.uploadRecord(r, false);
                }
            }
            // After the loop, both the alarm and the record restart at today 00:00:00, whatever
            // the passes above set.
            alarm.setStart_time(today() + " 00:00:00");
            record.setStart_time(today() + " 00:00:00");
        } else {
            if (alarm.getStart_time() != null) {
                // Keeps only the hour and minute of the time part. For example, "2023-…" is not
                // needed: the time part "08:30:15" loses its last three characters and shows as
                // "08:30".
                String s = alarm.getStart_time().split(" ")[1];
                s = s.substring(0, s.length() - 3);
                startText.setText(s);
            }
        }
        // This runs on both branches, so the live record is stored whether or not any days were
        // split.
        dbManager.saveRecord(record);
        startText.setTextColor(Color.parseColor("#4A4A4A"));

    }

    /**
     * Passing true schedules a RECORD_CLOCK broadcast that wakes the device at the next local
     * midnight and repeats daily. Passing false cancels it.
     */
    final void setAlarm(boolean set) {
        Intent intent;
        AlarmManager alarmManager;
        intent = new Intent();
        long time;
        Calendar c;
        PendingIntent alarmI;
        long systemTime = System.currentTimeMillis();
        c = Calendar.getInstance();
        c.setTimeInMillis(systemTime);
        // Calendar is lenient, so hour 24 rolls over. At 15:00 the first trigger becomes 00:00 of
        // the next day.
        c.set(Calendar.HOUR_OF_DAY, 24);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        time = c.getTimeInMillis();
        intent.setAction("RECORD_CLOCK");
        // The request code (2400) and the action are fixed, so every call refers to the same
        // PendingIntent. Scheduling replaces any earlier schedule, and cancelling removes it no
        // matter which row set it.
        alarmI = PendingIntent.getBroadcast(context, 2400, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        if (set)
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, alarmI);
        else
            alarmManager.cancel(alarmI);
    }


    /**
     * Runs loadStartRecords on each "RECORD_CLOCK" broadcast for a started record, so the day
     * split happens at midnight without rebuilding the view.
     */
    public class RecordAlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a matching action on an alarm that is still started (flag 1) triggers a new
            // split. A stopped alarm ignores the nightly broadcast.
            if ("RECORD_CLOCK".equals(intent.getAction()) && alarm.getIs_start() == 1) {
                loadStartRecords();
            }
        }
    }

}
