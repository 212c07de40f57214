/*
 * Exercises what happens when a scheduled alarm goes off. The test fires the pending alarm through
 * ShadowAlarmManager, waits for the app to start CountService, and runs that service by hand from
 * the captured intent. It then checks the "该…了哦！" dialog, the vibration, the sound's audio focus
 * and the switch state on both the row and the server. Alarms are set up either with
 * AlarmTestSupport or through the editor helpers in EditAlarmTest, and the list is hosted with
 * AlarmListTest.showList. Every sound plays as the one-second clip that AlarmTestSupport.login
 * sets up, so a ring ends after about a second of idle time.
 */
package com.peldetec.wl.baby.alarm;

import static com.peldetec.wl.baby.alarm.AlarmTestSupport.alarms;
import static com.peldetec.wl.baby.alarm.AlarmTestSupport.strings;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.TestEnv;
import com.peldetec.wl.baby.activity.alarm.CountService;
import com.peldetec.wl.baby.activity.alarm.EditAlarmActivity;
import com.peldetec.wl.baby.model.alarm.Alarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmRingTest {

    @Test
    public void oneTimeAlarmRingsAndSwitchesItselfOff() {
        AlarmTestSupport.login();
        // No days makes this a one-time alarm with a single 8:00 time, so exactly one alarm is
        // scheduled.
        AlarmTestSupport.addAlarm("吃药", strings("8:00"), strings(), 1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SwitchCompat sw = (SwitchCompat) AlarmListTest.showList(host).findViewById(R.id.sh_alarm);
        assertTrue(sw.isChecked());

        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) host.getSystemService(Context.ALARM_SERVICE));
        alarmManager.fireAlarm(alarmManager.peekNextScheduledAlarm());
        // Firing the alarm leads to a service start only after the main looper runs, so the test
        // polls for it. The started intent is then taken with getNextStartedService.
        TestEnv.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, 5000);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CountService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run started services on its own. Creating the service and calling
        // startCommand with flags 0 and start id 1 plays the start a device would make.
        Robolectric.buildService(CountService.class, started).create().startCommand(0, 1);

        assertEquals("该吃药了哦！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Vibrator vibrator = (Vibrator) host.getSystemService(Context.VIBRATOR_SERVICE);
        // The ring vibrates in the fixed pattern 100, 400, 100, 400 ms.
        assertArrayEquals(new long[]{100, 400, 100, 400}, shadowOf(vibrator).getPattern());
        RecyclerView list = (RecyclerView) host.findViewById(R.id.rcv_alarm);
        // Once it has rung, a one-time alarm turns its own switch off, first on the list row and
        // then on the server.
        assertTrue(TestEnv.idleUntil(() -> !((SwitchCompat) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sh_alarm)).isChecked(), 5000));
        assertTrue(TestEnv.idleUntil(() -> alarms().get(0).getIs_start() == 0, 10000));
    }

    @Test
    public void oneTimeAlarmSavedWithAMorningAndAnAfternoonTime_switchesOffAfterTheAfternoonOne() {
        AlarmTestSupport.login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowActivity.IntentForResult add = EditAlarmTest.tapAdd(host);
        EditAlarmActivity edit = Robolectric.buildActivity(EditAlarmActivity.class, add.intent).setup().get();
        ((EditText) edit.findViewById(R.id.tv_edit_alarmname)).setText("喂奶");
        // Times are entered afternoon first. The saved order asserted below is 9:05 then 15:50, so
        // the server keeps them sorted.
        EditAlarmTest.addTime(edit, 15, 50);
        EditAlarmTest.addTime(edit, 9, 5);
        edit.findViewById(R.id.tv_add_alarm_storage).performClick();
        assertTrue(TestEnv.idleUntil(edit::isFinishing, 10000));
        shadowOf(host).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals(strings("9:05", "15:50"), alarms().get(0).getTime());

        RecyclerView list = (RecyclerView) host.findViewById(R.id.rcv_alarm);
        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) host.getSystemService(Context.ALARM_SERVICE));
        // Each scheduled alarm's intent carries "alarm_number", which is its time without the
        // colon: "9:05" gives "905", "15:50" gives "1550". That extra picks out the alarm to fire.
        for (String number : strings("905", "1550")) {
            ShadowAlarmManager.ScheduledAlarm due = null;
            for (ShadowAlarmManager.ScheduledAlarm s : alarmManager.getScheduledAlarms()) {
                if (number.equals(shadowOf(s.operation).getSavedIntent().getStringExtra("alarm_number"))) {
                    due = s;
                }
            }
            assertTrue(number + " is armed while the switch is on", due != null);
            alarmManager.fireAlarm(due);
            TestEnv.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, 5000);
            Robolectric.buildService(CountService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
            assertEquals("该喂奶了哦！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // A fixed 300 ms wait, since the condition is never true, lets the switch settle
            // before it is read.
            TestEnv.idleUntil(() -> false, 300);
            // After 9:05 rings, the 15:50 time is still ahead, so the switch stays on. After
            // 15:50, the last time, it turns off, and the server's is_start follows: 1, then 0.
            boolean on = number.equals("905");
            assertEquals(on, ((SwitchCompat) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sh_alarm)).isChecked());
            assertTrue(TestEnv.idleUntil(() -> alarms().get(0).getIs_start() == (on ? 1 : 0), 10000));
        }
        // By the end no alarm is left scheduled for this one-time alarm.
        assertTrue(alarmManager.getScheduledAlarms().isEmpty());
    }

    @Test
    public void oneTimeAlarmsWithNoRingOrAnUnreadableRingFile_ringWithTheBundledSound() {
        AlarmTestSupport.login();
        // The second ring names a recording path in the app's music folder, passed to
        // SoundRecordTest.deleted so that it points to a file that cannot be read.
        String gone = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MUSIC) + "/BabyRecord/202611610300.3pg";
        SoundRecordTest.deleted(gone);
        // Each row is a title, a time and a ring: the first ring is null, the second the missing
        // file.
        String[][] rings = {{"喝水", "8:00", null}, {"午睡", "13:00", gone}};
        for (String[] r : rings) {
            Alarm a = new Alarm();
            a.setTitle(r[0]);
            a.setType(0);
            a.setTime(new ArrayList<>(strings(r[1])));
            a.setDay(new ArrayList<String>());
            a.setRing(r[2]);
            a.setIs_start(1);
            TestEnv.addRing(a);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlarmListTest.showList(host);
        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) host.getSystemService(Context.ALARM_SERVICE));
        ShadowAudioManager audio = shadowOf((AudioManager) host.getSystemService(Context.AUDIO_SERVICE));
        for (String[] r : rings) {
            for (ShadowAlarmManager.ScheduledAlarm s : alarmManager.getScheduledAlarms()) {
                // Fires the scheduled alarm whose "alarm_number" matches the row's time without
                // its colon: "8:00" gives "800", "13:00" gives "1300".
                if (r[1].replace(":", "").equals(shadowOf(s.operation).getSavedIntent().getStringExtra("alarm_number"))) {
                    alarmManager.fireAlarm(s);
                }
            }
            TestEnv.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, 5000);
            // Recorded before the service runs, so the assertNotSame below proves that this ring
            // gave the focus back. Without it, the listener left over from the previous ring would
            // also pass.
            AudioManager.OnAudioFocusChangeListener before = audio.getLastAbandonedAudioFocusListener();
            Robolectric.buildService(CountService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
            assertEquals("该" + r[0] + "了哦！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // The bundled one-second sound plays to its end, which gives the audio focus back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNotNull(audio.getLastAbandonedAudioFocusListener());
            assertNotSame(before, audio.getLastAbandonedAudioFocusListener());
        }
    }

    @Test
    public void alarmRingingWhileTheAudioFocusIsRefused_closesWithItsButton() throws Exception {
        // One-time alarms close through CountService.stopPlayer, repeating ones through StopPlayerListener.
        for (List<String> days : Arrays.asList(strings(), strings("1", "2", "3", "4", "5", "6", "7"))) {
            AlarmTestSupport.login();
            AlarmTestSupport.addAlarm("吃药", strings("8:00"), days, 1);
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            AlarmListTest.showList(host);
            ShadowAlarmManager alarmManager = shadowOf((AlarmManager) host.getSystemService(Context.ALARM_SERVICE));
            alarmManager.fireAlarm(alarmManager.peekNextScheduledAlarm());
            TestEnv.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, 5000);
            // Set after the service start is seen but before the service runs, so this ring's own
            // focus request is the one refused.
            shadowOf((AudioManager) host.getSystemService(Context.AUDIO_SERVICE)).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
            CountService service = Robolectric.buildService(CountService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                    .create().startCommand(0, 1).get();
            // A device's player throws when stop() reaches one that never started; Robolectric's is told to do the same.
            Field player = CountService.class.getDeclaredField("player");
            player.setAccessible(true);
            // With ASSERT, a call the player's state does not allow throws instead of being
            // ignored, as on a device.
            shadowOf((MediaPlayer) player.get(service)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("该吃药了哦！", shadowOf(dialog).getMessage().toString());
            // The positive button must close the dialog within 2 s even though the sound never got
            // focus.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(TestEnv.idleUntil(() -> !dialog.isShowing(), 2000));
        }
    }
}
