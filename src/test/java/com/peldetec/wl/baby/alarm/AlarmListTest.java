/*
 * Drives the alarm list page under Robolectric. Each scenario seeds alarms on the stub server
 * through AlarmTestSupport and hosts the page in a bare FragmentActivity. It then checks three
 * things side by side: the rows, the PendingIntents held by ShadowAlarmManager, and the server's
 * copy of each alarm. Switch taps change the scheduled alarms at once, while the server copy
 * changes later, so server checks poll with TestEnv.idleUntil. Edits go through EditAlarmActivity
 * driven by hand: the started request is captured, the editor is built from its intent, and its
 * result is handed back with receiveResult.
 */
package com.peldetec.wl.baby.alarm;

import static com.peldetec.wl.baby.alarm.AlarmTestSupport.alarms;
import static com.peldetec.wl.baby.alarm.AlarmTestSupport.strings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.TestEnv;
import com.peldetec.wl.baby.activity.alarm.EditAlarmActivity;
import com.peldetec.wl.baby.activity.alarm.PageAlarmFragment;
import com.peldetec.wl.baby.activity.personal.LoginActivity;
import com.peldetec.wl.baby.activity.player.AlarmTabFragment;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.alarm.Alarm;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.network.UrlConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

    /** Hosts the alarm page the way the alarm tab's pager does and waits for its first row. */
    static View showList(FragmentActivity activity) {
        // commitNow runs the transaction before returning, so the fragment's view and its
        // RecyclerView exist for the findViewById just below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PageAlarmFragment()).commitNow();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcv_alarm);
        // The rows arrive after the page loads its list, hence the polling. The boolean result is
        // ignored, so if no row appears within 10 s, getChildAt(0) returns null and the caller
        // fails on its first lookup.
        TestEnv.idleUntil(() -> list.getChildCount() > 0, 10000);
        return list.getChildAt(0);
    }

    @Test
    public void switchArmsAndCancels_tapEdits_longPressDeletes() {
        AlarmTestSupport.login();
        // Two times with days 1, 3 and 5, switched on. The returned id is what the editor request
        // must carry as "ring_id".
        int id = AlarmTestSupport.addAlarm("起床", strings("7:30", "21:05"), strings("1", "3", "5"), 1);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        View row = showList(activity);
        assertEquals("起床", ((TextView) row.findViewById(R.id.tv_tittle)).getText().toString());
        assertEquals("7:30,21:05", ((TextView) row.findViewById(R.id.tv_alarm_time_all)).getText().toString());
        // One scheduled alarm per time while the switch is on: two times give two.
        assertEquals(2, alarmManager.getScheduledAlarms().size());

        SwitchCompat sw = (SwitchCompat) row.findViewById(R.id.sh_alarm);
        // Switching off cancels both scheduled alarms before performClick returns, so the count is
        // asserted directly. The server's is_start only follows later, so that check polls.
        sw.performClick();
        assertEquals(0, alarmManager.getScheduledAlarms().size());
        assertTrue(TestEnv.idleUntil(() -> alarms().get(0).getIs_start() == 0, 10000));
        sw.performClick();
        assertEquals(2, alarmManager.getScheduledAlarms().size());
        assertTrue(TestEnv.idleUntil(() -> alarms().get(0).getIs_start() == 1, 10000));

        row.performClick();
        // Tapping a row starts the editor for a result. Its intent carries the id as a string and
        // the repeat days as a string list.
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditAlarmActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(String.valueOf(id), edit.intent.getStringExtra("ring_id"));
        assertEquals(strings("1", "3", "5"), edit.intent.getStringArrayListExtra("repeat"));
        EditAlarmActivity editor = Robolectric.buildActivity(EditAlarmActivity.class, edit.intent).setup().get();
        // Backing out raises the "edit_alarm" warning, and committing it closes the editor. The
        // result is then fed back so the count can show the two alarms are neither dropped nor
        // doubled.
        editor.onBackPressed();
        TestEnv.answerWarning(editor, "edit_alarm", R.id.btn_warning_commit);
        // Robolectric does not pass results between separately built activities, so the editor's
        // result intent is delivered to the host by hand.
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals(2, alarmManager.getScheduledAlarms().size());

        row.performClick();
        edit = shadowOf(activity).getNextStartedActivityForResult();
        editor = Robolectric.buildActivity(EditAlarmActivity.class, edit.intent).setup().get();
        // Adding 12:00 gives three times, so three scheduled alarms. The server stores them in
        // time order: 7:30, 12:00, 21:05, not the order they were entered.
        EditAlarmTest.addTime(editor, 12, 0);
        editor.findViewById(R.id.tv_add_alarm_storage).performClick();
        assertTrue(TestEnv.idleUntil(editor::isFinishing, 10000));
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals(3, alarmManager.getScheduledAlarms().size());
        assertEquals(strings("7:30", "12:00", "21:05"), alarms().get(0).getTime());

        // After the edit the list rebinds and the row captured earlier may no longer be the one
        // shown, so position 0's holder is looked up again.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcv_alarm);
        TestEnv.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 5000);
        row = list.findViewHolderForAdapterPosition(0).itemView;
        // A long press asks for confirmation in a dialog fragment tagged "alarm". Committing it
        // cancels all three scheduled alarms at once and empties the server list later.
        row.performLongClick();
        TestEnv.idleUntil(() -> activity.findViewById(R.id.btn_warning_commit) != null, 5000);
        activity.getSupportFragmentManager().findFragmentByTag("alarm").getView().findViewById(R.id.btn_warning_commit).performClick();
        assertEquals(0, alarmManager.getScheduledAlarms().size());
        assertTrue(TestEnv.idleUntil(() -> alarms().isEmpty(), 10000));
    }

    @Test
    public void twoAlarmsAtOneTime_areArmedAndSwitchedOffApart() {
        AlarmTestSupport.login();
        AlarmTestSupport.addAlarm("起床", strings("7:30"), strings("1", "3", "5"), 1);
        AlarmTestSupport.addAlarm("吃药", strings("7:30"), strings(), 1);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        View row = showList(activity);
        // Waits for both rows, but only the first row, captured by showList, is switched here.
        TestEnv.idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.rcv_alarm)).getChildCount() == 2, 5000);
        assertEquals(2, alarmManager.getScheduledAlarms().size());
        row.findViewById(R.id.sh_alarm).performClick();
        // Switching one row off cancels only its own alarm: one of the two stays scheduled, and
        // switching back restores two.
        assertEquals(1, alarmManager.getScheduledAlarms().size());
        row.findViewById(R.id.sh_alarm).performClick();
        assertEquals(2, alarmManager.getScheduledAlarms().size());
    }

    @Test
    public void afterExitLoginEachPageOfTheAlarmTabListsItsItemOnce() {
        // This scenario starts from a fresh device and a phone login instead of
        // AlarmTestSupport.login, so the exit-login path runs before any list is loaded.
        TestEnv.freshDevice("alarm-list");
        MyApplication.isPhoneLogin = true; // a phone login is on: the account screen offers "exit login"
        LoginActivity account = Robolectric.buildActivity(LoginActivity.class).setup().get();
        account.findViewById(R.id.btn_exit_login).performClick();
        assertTrue(TestEnv.idleUntil(account::isFinishing, 10000));
        for (int type = 0; type < 3; type++) { // an alarm, a countdown, a record
            Alarm a = new Alarm();
            a.setTitle("刷牙");
            a.setType(type);
            a.setTime(new ArrayList<>(strings(type == 0 ? "7:30" : "5")));
            a.setDay(new ArrayList<String>());
            a.setRing("default");
            a.setTotal_len(30);
            a.setIs_start(0);
            a.setOper_type(0);
            // Seeds one item of each type 0, 1 and 2 through the update URL with oper_type 0. Type
            // 0 gets a clock time ("7:30"); the others get "5".
            TestEnv.post(UrlConstants.UPDATE_RING_LIST_URL, "update_data", FastJsonHelper.toJson(Collections.singletonList(a)));
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AlarmTabFragment()).commitNow();
        ViewPager pager = (ViewPager) host.findViewById(R.id.vp_alarm);
        // The pager starts with two pages attached. The record page is reached below through its
        // tab.
        assertTrue(TestEnv.idleUntil(() -> pager.getChildCount() == 2, 10000)); // the countdown and alarm pages
        RecyclerView one = (RecyclerView) pager.getChildAt(0).findViewById(R.id.rcv_alarm);
        RecyclerView two = (RecyclerView) pager.getChildAt(1).findViewById(R.id.rcv_alarm);
        host.findViewById(R.id.id_tab_record_ll).performClick();
        ViewGroup records = (ViewGroup) host.findViewById(R.id.ll_fragment_record);
        assertTrue(TestEnv.idleUntil(() -> records.getChildCount() > 0 && one.getAdapter().getItemCount() > 0
                && two.getAdapter().getItemCount() > 0, 10000));
        // The condition is never true, so this always waits the full second. A duplicate load that
        // arrives late shows up in the counts below.
        TestEnv.idleUntil(() -> false, 1000); // room for a second load to arrive
        assertEquals(1, one.getAdapter().getItemCount());
        assertEquals(1, two.getAdapter().getItemCount());
        assertEquals(1, records.getChildCount());
        // Robolectric draws no frames: run the pager's smooth scroll to the record tab as frames would
        for (int frame = 0; frame < 100 && pager.getScrollX() != 2 * pager.getWidth(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        // settled there, the tab line stays under the record tab, the third of three
        assertEquals(2 * (host.getResources().getDisplayMetrics().widthPixels / 3),
                ((ViewGroup.MarginLayoutParams) host.findViewById(R.id.id_tab_line_iv).getLayoutParams()).leftMargin);
    }
}
