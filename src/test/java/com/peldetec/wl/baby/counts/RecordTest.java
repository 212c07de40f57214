/*
 * Tests record rings (type 2) on the record page of AlarmTabFragment. The tests cover naming
 * through AddRecordActivity and setting start and finish through TimePickerPopup. They also cover
 * the per-day seconds the server's statistics endpoint returns, the 21:00 reminder alarm with its
 * CountService notification, and the ChartActivity and ChartByMonthActivity views. addRecordRing
 * seeds rings, row waits for a row by title, pickTime sets a time through the popup, and
 * daySeconds polls the server's per-day total. Each test calls TestEnv.login first.
 */
package com.peldetec.wl.baby.counts;

import static com.peldetec.wl.baby.TestEnv.answerWarning;
import static com.peldetec.wl.baby.TestEnv.rings;
import static com.peldetec.wl.baby.counts.CountsTestSupport.latestPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.TestEnv;
import com.peldetec.wl.baby.activity.alarm.AddCountActivity;
import com.peldetec.wl.baby.activity.alarm.AddRecordActivity;
import com.peldetec.wl.baby.activity.alarm.ChartActivity;
import com.peldetec.wl.baby.activity.alarm.ChartByMonthActivity;
import com.peldetec.wl.baby.activity.alarm.CountService;
import com.peldetec.wl.baby.activity.alarm.RecordFragment;
import com.peldetec.wl.baby.activity.dialog.TimePickerPopup;
import com.peldetec.wl.baby.model.alarm.Alarm;
import com.peldetec.wl.baby.model.alarm.ChartDateBean;
import com.peldetec.wl.baby.model.alarm.DailyDate;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.network.UrlConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.LocalDate;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    static int addRecordRing(String title, String startTime) {
        Alarm a = new Alarm();
        a.setTitle(title);
        a.setType(2);
        // A start time makes the ring running (is_start 1); null leaves it stopped.
        a.setIs_start(startTime != null ? 1 : 0);
        a.setStart_time(startTime);
        // The operation time is set to midnight two days before today.
        a.setOper_time(LocalDate.now().minusDays(2) + " 00:00:00");
        return TestEnv.addRing(a);
    }

    static View row(FragmentActivity host, String title) {
        ViewGroup records = (ViewGroup) host.findViewById(R.id.ll_fragment_record);
        // Waits up to 5 s for the row, then searches once more. It returns null if the row never
        // showed.
        TestEnv.idleUntil(() -> find(records, title) != null, 5000);
        return find(records, title);
    }

    static View find(ViewGroup records, String title) {
        for (int i = 0; i < records.getChildCount(); i++) {
            View r = records.getChildAt(i);
            // Rows are matched on their title text, and the first match is returned.
            if (title.equals(((TextView) r.findViewById(R.id.tv_record_type)).getText().toString())) {
                return r;
            }
        }
        return null;
    }

    static void pickTime(View row, int button, int hour, int minute) {
        row.findViewById(button).performClick();
        // The button passed in must open a TimePickerPopup; the cast fails otherwise.
        // sel_date_button confirms the time.
        TimePickerPopup popup = (TimePickerPopup) latestPopup();
        popup.setTime(hour, minute);
        popup.getContentView().findViewById(R.id.sel_date_button).performClick();
    }

    /** Seconds the server counts for the ring on the day. */
    static int daySeconds(int id, LocalDate day) {
        // Posts the ring id and day to the statistics endpoint and parses the reply into a
        // ChartDateBean.
        ChartDateBean b = FastJsonHelper.fromJson(TestEnv.post(UrlConstants.RING_STATISTICS_RECORD_URL, "id", "" + id,
                "query_date", day.toString()), ChartDateBean.class);
        for (DailyDate d : b.getDay_statistics()) {
            if (d.getDate_str().equals(day.toString())) {
                return d.getTotal_sec();
            }
        }
        // -1 when the reply has no entry for the day. That differs from any real total, so
        // idleUntil keeps polling.
        return -1;
    }

    @Test
    public void addRecord_emptyNameStays_renameAndLongPressDelete() {
        TestEnv.login(AddCountActivity.class);
        FragmentActivity host = CountsTestSupport.showTab(2);
        host.findViewById(R.id.tv_alarm_add).performClick();
        Intent add = shadowOf(host).getNextStartedActivityForResult().intent;
        AddRecordActivity screen = Robolectric.buildActivity(AddRecordActivity.class, add).setup().get();
        screen.findViewById(R.id.add_record_ensure).performClick();
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.add_record_name)).setText("吃饭");
        screen.findViewById(R.id.add_record_ensure).performClick();
        shadowOf(host).receiveResult(add, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        View row = row(host, "吃饭");
        assertTrue(TestEnv.idleUntil(() -> rings().size() == 1 && rings().get(0).getType() == 2, 5000));

        row.performClick();
        Intent rename = shadowOf(host).getNextStartedActivityForResult().intent;
        screen = Robolectric.buildActivity(AddRecordActivity.class, rename).setup().get();
        assertEquals("吃饭", ((EditText) screen.findViewById(R.id.add_record_name)).getText().toString());
        ((EditText) screen.findViewById(R.id.add_record_name)).setText("吃午饭");
        screen.findViewById(R.id.add_record_ensure).performClick();
        shadowOf(host).receiveResult(rename, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("吃午饭", ((TextView) row.findViewById(R.id.tv_record_type)).getText().toString());
        assertTrue(TestEnv.idleUntil(() -> "吃午饭".equals(rings().get(0).getTitle()), 5000));

        row.performLongClick();
        answerWarning(host, "record", R.id.btn_warning_commit);
        assertEquals(0, ((ViewGroup) host.findViewById(R.id.ll_fragment_record)).getChildCount());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("RECORD_CLOCK")));
        assertTrue(TestEnv.idleUntil(() -> rings().isEmpty(), 5000));
    }

    @Test
    public void startAndEnd_remindsAt21_splitsAtMidnight() throws Exception {
        TestEnv.login(AddCountActivity.class);
        LocalDate today = LocalDate.now();
        // The sleep record started yesterday at 22:00 and is still running.
        int sleep = addRecordRing("睡觉", today.minusDays(1) + " 22:00:00");
        int meal = addRecordRing("吃饭", null);
        FragmentActivity host = CountsTestSupport.showTab(2);

        View sleepRow = row(host, "睡觉");
        // The running record is split at midnight, so today's row shows a start of 00:00.
        assertEquals("00:00", ((TextView) sleepRow.findViewById(R.id.tv_start)).getText().toString());
        // Yesterday gets 22:00 to 24:00 = 2 h = 7200 s.
        assertTrue(TestEnv.idleUntil(() -> daySeconds(sleep, today.minusDays(1)) == 7200, 5000));
        pickTime(sleepRow, R.id.rl_finish_record, 7, 0);
        // Finishing at 07:00 counts 7 × 3600 = 25200 s for today.
        assertTrue(TestEnv.idleUntil(() -> daySeconds(sleep, today) == 7 * 3600, 5000));

        View mealRow = row(host, "吃饭");
        pickTime(mealRow, R.id.rl_start_record, 8, 0);
        assertEquals("08:00", ((TextView) mealRow.findViewById(R.id.tv_start)).getText().toString());
        // Picking 08:00 stores today's date with that time as the start.
        assertTrue(TestEnv.idleUntil(() -> (today + " 08:00:00").equals(ringOf(meal).getStart_time()), 5000));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) host.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm reminder = null;
        // The last scheduled alarm whose intent has the ELITOR_CLOCK action is kept as the
        // reminder.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if ("ELITOR_CLOCK".equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                reminder = a;
            }
        }
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(reminder.getTriggerAtMs());
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        // Firing the reminder queues a service start, which is run by hand in a new CountService.
        reminder.operation.send();
        TestEnv.idleUntil(() -> false, 100);
        Intent fired = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(CountService.class, fired).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the meal record is still running (sleep was finished above), so the notification
        // counts 1.
        assertEquals("您有1个记录没有关哦！", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());

        pickTime(mealRow, R.id.rl_finish_record, 9, 30);
        assertEquals("09:30", ((TextView) mealRow.findViewById(R.id.tv_finish)).getText().toString());
        // 08:00 to 09:30 is 1.5 h = 5400 s. Finishing also switches the ring off.
        assertTrue(TestEnv.idleUntil(() -> daySeconds(meal, today) == 5400 && ringOf(meal).getIs_start() == 0, 5000));
        TextView toast = (TextView) host.findViewById(R.id.tv_record_toast);
        assertTrue(TestEnv.idleUntil(() -> "记录保存成功！".equals(toast.getText().toString()), 3000));
        // Once the record page is destroyed, none of its rows listens for the midnight split.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordFragment) {
                // Removes every RecordFragment from the host; the check that follows needs the
                // page destroyed.
                host.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
            }
        }
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("RECORD_CLOCK")));
    }

    static Alarm ringOf(int id) {
        for (Alarm a : rings()) {
            // Linear search by id; null if no stored ring has it.
            if (a.getId() == id) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void chart_showsWeekMonthAndDay_monthPickerSwitchesMonth() {
        TestEnv.login(AddCountActivity.class);
        int id = addRecordRing("散步", null);
        LocalDate today = LocalDate.now();
        // Stores one session today from 08:00 to 09:30, which is 1.5 h.
        TestEnv.post(UrlConstants.RING_UPDATE_RECORD_URL, "ring_record_array", "[{\"id\":" + id + ",\"start_time\":\"" + today
                + " 08:00:00\",\"end_time\":\"" + today + " 09:30:00\"}]");
        FragmentActivity host = CountsTestSupport.showTab(2);
        row(host, "散步").findViewById(R.id.iv_chart).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(id, open.getIntExtra("item_id", 0));
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, open).setup().get();
        TextView week = (TextView) chart.findViewById(R.id.tv_week_total);
        assertTrue(TestEnv.idleUntil(() -> week.getText().length() > 0, 5000));
        // One 1.5 h session falls in both the current week and the current month. Each total shows
        // hours, then the count.
        assertEquals("1.5h\n\n1次", week.getText().toString());
        assertEquals("1.5h\n\n1次", ((TextView) chart.findViewById(R.id.tv_month_total)).getText().toString());
        assertEquals("散步", ((TextView) chart.findViewById(R.id.tv_chart_tittle)).getText().toString());
        // The chart has one child per day, so today's bar is at index day-of-month minus 1.
        ViewGroup day = (ViewGroup) ((ViewGroup) chart.findViewById(R.id.ll_chart)).getChildAt(today.getDayOfMonth() - 1);
        assertEquals("1.5h", ((TextView) day.getChildAt(0)).getText().toString());

        chart.findViewById(R.id.tv_chart_by_month).performClick();
        Intent pick = shadowOf(chart).getNextStartedActivityForResult().intent;
        ChartByMonthActivity months = Robolectric.buildActivity(ChartByMonthActivity.class, pick).setup().get();
        // Child 1 of the month list holds the previous year's months, whose first entry is
        // December.
        ViewGroup lastYear = (ViewGroup) ((ViewGroup) months.findViewById(R.id.ll_by_month)).getChildAt(1).findViewById(R.id.rcv_by_month);
        TestEnv.idleUntil(() -> lastYear.getChildCount() > 0, 2000);
        assertEquals("12月", ((TextView) lastYear.getChildAt(0)).getText().toString());
        lastYear.getChildAt(0).performClick();
        // Returns the picked month to the chart, as the system would.
        shadowOf(chart).receiveResult(pick, Activity.RESULT_OK, shadowOf(months).getResultIntent());
        TextView month = (TextView) chart.findViewById(R.id.tv_chart_month);
        assertTrue(TestEnv.idleUntil(() -> month.getText().toString().equals((today.getYear() - 1) + "年12月"), 5000));
        TestEnv.idleUntil(() -> week.getText().toString().startsWith("0.0h"), 5000);
        // The previous December has no sessions, so the week total drops to 0.0 h and 0 times.
        assertEquals("0.0h\n\n0次", week.getText().toString());
    }
}
