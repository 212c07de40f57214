package com.peldetec.wl.baby.alarm;

import static com.peldetec.wl.baby.alarm.AlarmTestSupport.alarms;
import static com.peldetec.wl.baby.alarm.AlarmTestSupport.strings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.TestEnv;
import com.peldetec.wl.baby.activity.alarm.EditAlarmActivity;
import com.peldetec.wl.baby.activity.alarm.PageAlarmFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

    /** Hosts the alarm page the way the alarm tab's pager does and waits for its first row. */
    static View showList(FragmentActivity activity) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PageAlarmFragment()).commitNow();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcv_alarm);
        TestEnv.idleUntil(() -> list.getChildCount() > 0, 10000);
        return list.getChildAt(0);
    }

    @Test
    public void switchArmsAndCancels_tapEdits_longPressDeletes() {
        AlarmTestSupport.login();
        int id = AlarmTestSupport.addAlarm("起床", strings("7:30", "21:05"), strings("1", "3", "5"), 1);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        View row = showList(activity);
        assertEquals("起床", ((TextView) row.findViewById(R.id.tv_tittle)).getText().toString());
        assertEquals("7:30,21:05", ((TextView) row.findViewById(R.id.tv_alarm_time_all)).getText().toString());
        assertEquals(2, alarmManager.getScheduledAlarms().size());

        SwitchCompat sw = (SwitchCompat) row.findViewById(R.id.sh_alarm);
        sw.performClick();
        assertEquals(0, alarmManager.getScheduledAlarms().size());
        assertTrue(TestEnv.idleUntil(() -> alarms().get(0).getIs_start() == 0, 10000));
        sw.performClick();
        assertEquals(2, alarmManager.getScheduledAlarms().size());
        assertTrue(TestEnv.idleUntil(() -> alarms().get(0).getIs_start() == 1, 10000));

        row.performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditAlarmActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(String.valueOf(id), edit.intent.getStringExtra("ring_id"));
        assertEquals(strings("1", "3", "5"), edit.intent.getStringArrayListExtra("repeat"));
        EditAlarmActivity editor = Robolectric.buildActivity(EditAlarmActivity.class, edit.intent).setup().get();
        editor.onBackPressed();
        EditAlarmTest.answerWarning(editor, "edit_alarm", R.id.btn_warning_commit);
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals(2, alarmManager.getScheduledAlarms().size());

        row.performClick();
        edit = shadowOf(activity).getNextStartedActivityForResult();
        editor = Robolectric.buildActivity(EditAlarmActivity.class, edit.intent).setup().get();
        EditAlarmTest.addTime(editor, 12, 0);
        editor.findViewById(R.id.tv_add_alarm_storage).performClick();
        assertTrue(TestEnv.idleUntil(editor::isFinishing, 10000));
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals(3, alarmManager.getScheduledAlarms().size());
        assertEquals(strings("12:00", "21:05", "7:30"), alarms().get(0).getTime());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcv_alarm);
        TestEnv.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 5000);
        row = list.findViewHolderForAdapterPosition(0).itemView;
        row.performLongClick();
        TestEnv.idleUntil(() -> activity.findViewById(R.id.btn_warning_commit) != null, 5000);
        activity.getSupportFragmentManager().findFragmentByTag("alarm").getView().findViewById(R.id.btn_warning_commit).performClick();
        assertEquals(0, alarmManager.getScheduledAlarms().size());
        assertTrue(TestEnv.idleUntil(() -> alarms().isEmpty(), 10000));
    }
}
