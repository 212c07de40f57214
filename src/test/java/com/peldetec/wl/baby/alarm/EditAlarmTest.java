/*
 * Covers the alarm editor, EditAlarmActivity. One scenario adds an alarm from the alarm tab:
 * missing-name and missing-time warnings, times from the picker popup, repeat days from
 * Repeatactivity, then the saved result as shown on the list, in the scheduled alarms and on the
 * server. The other checks that backing out with unsaved input asks first. openNewAlarm, addTime
 * and tapAdd are also used by AlarmListTest and AlarmRingTest. Like the list tests, results are
 * passed between activities by hand with receiveResult.
 */
package com.peldetec.wl.baby.alarm;

import static com.peldetec.wl.baby.TestEnv.answerWarning;
import static com.peldetec.wl.baby.alarm.AlarmTestSupport.alarms;
import static com.peldetec.wl.baby.alarm.AlarmTestSupport.strings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.TestEnv;
import com.peldetec.wl.baby.activity.alarm.EditAlarmActivity;
import com.peldetec.wl.baby.activity.alarm.Repeatactivity;
import com.peldetec.wl.baby.activity.player.AlarmTabFragment;
import com.peldetec.wl.baby.model.alarm.Alarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditAlarmTest {

    static EditAlarmActivity openNewAlarm() {
        // Builds the intent a new-alarm request carries: the title "新增闹钟" and the switch off.
        // setClassName names the component, so the activity is built without going through the
        // tab.
        Intent intent = new Intent().putExtra("tittle", "新增闹钟").putExtra("switch_state", false);
        return Robolectric.buildActivity(EditAlarmActivity.class, intent.setClassName("com.peldetec.wl.baby", EditAlarmActivity.class.getName())).setup().get();
    }

    static void addTime(EditAlarmActivity a, int hour, int minute) {
        // Tapping the time row opens a popup with a TimePicker. Setting hour and minute and
        // tapping its confirm button adds one time to the editor.
        a.findViewById(R.id.rl_add_alarm_time).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TimePicker picker = (TimePicker) popup.getContentView().findViewById(R.id.timepicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        popup.getContentView().findViewById(R.id.sel_date_button).performClick();
    }

    /** Hosts the alarm tab as the main screen does and taps its add button; gives the request that opens the editor. */
    static ShadowActivity.IntentForResult tapAdd(FragmentActivity host) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AlarmTabFragment()).commitNow();
        // The alarm tab must be selected and the looper idled before its add button is in the view
        // tree.
        host.findViewById(R.id.id_tab_alarm_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.tv_alarm_add).performClick();
        // Gives the captured request, whose intent is used to build the editor and later to
        // deliver its result back to the host.
        return shadowOf(host).getNextStartedActivityForResult();
    }

    @Test
    public void alarmAddedFromTheTabWithTwoTimesAndThreeDays_isListedArmedAndOnTheServer() {
        AlarmTestSupport.login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowActivity.IntentForResult add = tapAdd(host);
        EditAlarmActivity a = Robolectric.buildActivity(EditAlarmActivity.class, add.intent).setup().get();
        assertEquals("新增闹钟", ((TextView) a.findViewById(R.id.tv_edit_alarmtittle)).getText().toString());
        a.findViewById(R.id.tv_add_alarm_storage).performClick();
        // Saving with no name shows "请设置闹铃名称!". Cancelling the warning keeps the editor open.
        assertEquals("请设置闹铃名称!", answerWarning(a, "edit_alarm", R.id.btn_warning_cancel));

        ((EditText) a.findViewById(R.id.tv_edit_alarmname)).setText("午睡");
        a.findViewById(R.id.tv_add_alarm_storage).performClick();
        // A name but no time gives "请选择闹铃时间!". Once one time is added, the add button reads
        // "继续添加时间".
        assertEquals("请选择闹铃时间!", answerWarning(a, "edit_alarm", R.id.btn_warning_commit));
        addTime(a, 13, 5);
        addTime(a, 7, 30);
        assertEquals("继续添加时间", ((TextView) a.findViewById(R.id.tv_add_time_btn)).getText().toString());

        a.findViewById(R.id.rl_sele_repeat).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        Repeatactivity repeat = Robolectric.buildActivity(Repeatactivity.class, request.intent).setup().get();
        RecyclerView days = (RecyclerView) repeat.findViewById(R.id.rcv_repeat);
        TestEnv.idleUntil(() -> days.getChildCount() == 7, 5000);
        // Children 0, 2 and 4 of the seven days are selected. They are saved as days "1", "3" and
        // "5" and show the Wednesday label "周三".
        days.getChildAt(0).performClick();
        days.getChildAt(2).performClick();
        days.getChildAt(4).performClick();
        repeat.findViewById(R.id.tv_repeat_back).performClick();
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(repeat).getResultIntent());
        assertEquals("周三", ((TextView) a.findViewById(R.id.tv_repeat_week3)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_repeat_week5).getVisibility());

        a.findViewById(R.id.tv_add_alarm_storage).performClick();
        assertTrue(TestEnv.idleUntil(a::isFinishing, 10000));
        shadowOf(host).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        RecyclerView list = (RecyclerView) host.findViewById(R.id.rcv_alarm);
        assertTrue(TestEnv.idleUntil(() -> list.getChildCount() == 1, 5000));
        // The times were entered 13:05 first, yet the row lists "7:30,13:05", and two alarms are
        // scheduled, one per time.
        assertEquals("7:30,13:05", ((TextView) list.getChildAt(0).findViewById(R.id.tv_alarm_time_all)).getText().toString());
        assertEquals(2, shadowOf((AlarmManager) host.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
        Alarm saved = alarms().get(0);
        assertEquals("午睡", saved.getTitle());
        assertEquals(strings("7:30", "13:05"), saved.getTime());
        assertEquals(strings("1", "3", "5"), saved.getDay());
        assertEquals(1, (int) saved.getIs_start());
        // A new host loads the list again from the server, so the title it shows comes from the
        // saved alarm, not from the first host's rows.
        View row = AlarmListTest.showList(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        assertEquals("午睡", ((TextView) row.findViewById(R.id.tv_tittle)).getText().toString());
    }

    @Test
    public void backAsksBeforeDiscarding() {
        AlarmTestSupport.login();
        EditAlarmActivity a = openNewAlarm();
        ((EditText) a.findViewById(R.id.tv_edit_alarmname)).setText("午睡");
        // Back with a typed name asks "操作未保存，确认退出？". Cancel keeps the editor open; the title bar's
        // back button followed by commit closes it.
        a.onBackPressed();
        assertEquals("操作未保存，确认退出？", answerWarning(a, "edit_alarm", R.id.btn_warning_cancel));
        assertTrue(!a.isFinishing());
        a.findViewById(R.id.tv_add_alarm_back).performClick();
        answerWarning(a, "edit_alarm", R.id.btn_warning_commit);
        assertTrue(a.isFinishing());
        // Nothing reaches the server when the editor is left without saving.
        assertTrue(alarms().isEmpty());
    }
}
