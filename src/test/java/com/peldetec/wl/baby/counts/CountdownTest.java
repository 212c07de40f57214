/*
 * Tests countdown rings (type 1) across the countdown page of AlarmTabFragment, AddCountActivity
 * and CountService. Robolectric only records startService calls, so runServiceStarts drains those
 * intents into one CountService controller. Main-looper time is then advanced with idleFor to
 * reach the lead-time reminder and the end. Rings are seeded with TestEnv.addRing and read back
 * with TestEnv.rings to check what was stored. Each test calls TestEnv.login before showing the
 * tab.
 */
package com.peldetec.wl.baby.counts;

import static com.peldetec.wl.baby.TestEnv.answerWarning;
import static com.peldetec.wl.baby.TestEnv.rings;
import static com.peldetec.wl.baby.counts.CountsTestSupport.pickCountTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.TestEnv;
import com.peldetec.wl.baby.activity.alarm.AddCountActivity;
import com.peldetec.wl.baby.activity.alarm.CountService;
import com.peldetec.wl.baby.activity.player.AlarmTabFragment;
import com.peldetec.wl.baby.model.alarm.Alarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CountdownTest {

    /** Hands every service start the screens made to one running CountService. */
    static void runServiceStarts(ServiceController<CountService> service) {
        // getNextStartedService removes each intent it returns, so the loop ends once the queue is
        // empty. Each intent reaches the same service instance with flags 0 and start id 1.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            service.withIntent(i).startCommand(0, 1);
        }
    }

    @Test
    public void addCountdown_ringsAtLeadTimeAndEnd_switchTurnsOff() {
        TestEnv.login(AddCountActivity.class);
        FragmentActivity host = CountsTestSupport.showTab(0);
        host.findViewById(R.id.tv_alarm_add).performClick();
        // The add button starts AddCountActivity for a result. The test builds that screen itself
        // from the captured intent.
        Intent add = shadowOf(host).getNextStartedActivityForResult().intent;
        AddCountActivity screen = Robolectric.buildActivity(AddCountActivity.class, add).setup().get();

        screen.findViewById(R.id.addcount_storage).performClick();
        // Saving without a name shows the name warning, and the screen stays open.
        assertEquals("请设置倒计时名称!", answerWarning(screen, "count", R.id.btn_warning_commit));

        ((EditText) screen.findViewById(R.id.tv_edit_countname)).setText("刷牙");
        screen.findViewById(R.id.rl_select_time).performClick();
        // Total length 0 h 2 min. The second picker adds a reminder at 0 h 1 min, listed as a
        // single row.
        pickCountTime(0, 2);
        screen.findViewById(R.id.rl_add_count_time).performClick();
        pickCountTime(0, 1);
        RecyclerView times = (RecyclerView) screen.findViewById(R.id.rcv_add_count);
        TestEnv.idleUntil(() -> times.getChildCount() == 1, 2000);
        assertEquals("剩余1分钟时", ((TextView) times.getChildAt(0).findViewById(R.id.tv_alarm_time)).getText().toString());
        screen.findViewById(R.id.addcount_storage).performClick();
        // Saving writes the ring and finishes the screen; the wait allows up to 10 s for that.
        assertTrue(TestEnv.idleUntil(screen::isFinishing, 10000));
        Alarm saved = rings().get(0);
        assertEquals(Integer.valueOf(1), saved.getType());
        assertEquals(Integer.valueOf(2), saved.getTotal_len());
        // Stored as type 1, total_len 2 (minutes), and one lead time "1".
        assertEquals(Arrays.asList("1"), saved.getTime());

        // Hands the editor's result back to the host so its list reloads and shows the new row as
        // switched on.
        shadowOf(host).receiveResult(add, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        RecyclerView list = (RecyclerView) host.findViewById(R.id.rcv_alarm);
        TestEnv.idleUntil(() -> list.getChildCount() == 1, 3000);
        SwitchCompat sw = (SwitchCompat) list.getChildAt(0).findViewById(R.id.sh_count);
        assertTrue(sw.isChecked());

        // Created once, so the reminder timers run inside this one service instance.
        ServiceController<CountService> service = Robolectric.buildService(CountService.class).create();
        runServiceStarts(service);
        // With 2 minutes total and a reminder at 1 minute left, the reminder is due after 60 s; 61
        // s leaves a second of margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("距离倒计时:刷牙结束还有1分钟哦！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Another 60 s brings the clock to 121 s, past the 120 s end, so the end dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("倒计时:刷牙时间到了哦！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the end, the stored ring is switched off (is_start 0). The row's switch unchecks,
        // and its remaining-time label is hidden.
        assertTrue(TestEnv.idleUntil(() -> rings().get(0).getIs_start() == 0, 10000));
        TestEnv.idleUntil(() -> !((SwitchCompat) list.getChildAt(0).findViewById(R.id.sh_count)).isChecked(), 3000);
        assertFalse(((SwitchCompat) list.getChildAt(0).findViewById(R.id.sh_count)).isChecked());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.tv_count_remain).getVisibility());
    }

    @Test
    public void countdownList_showsRemaining_switchStopsAndStarts_tapEdits_longPressDeletes() {
        TestEnv.login(AddCountActivity.class);
        Alarm a = new Alarm();
        a.setTitle("午睡");
        a.setType(1);
        a.setTotal_len(30);
        a.setTime(new ArrayList<>(Arrays.asList("5", "10")));
        a.setRing("default");
        a.setIs_start(1);
        // Started 60 s ago on a 30-minute countdown, so about 29 minutes remain.
        a.setStart_time(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - 60000)));
        int id = TestEnv.addRing(a);
        FragmentActivity host = CountsTestSupport.showTab(0);
        RecyclerView list = (RecyclerView) host.findViewById(R.id.rcv_alarm);
        TestEnv.idleUntil(() -> list.getChildCount() == 1, 5000);
        View row = list.getChildAt(0);
        TextView remain = (TextView) row.findViewById(R.id.tv_count_remain);
        // The pattern accepts 28 or 29 minutes, because a few seconds may pass before the label is
        // read.
        assertTrue(TestEnv.idleUntil(() -> remain.getText().toString().matches("剩余:00:2[89]:\\d\\d"), 5000));
        // The stored lead times "5","10" are listed largest first.
        assertEquals("提醒:剩余10分钟、5分钟", ((TextView) row.findViewById(R.id.tv_count_times)).getText().toString());

        SwitchCompat sw = (SwitchCompat) row.findViewById(R.id.sh_count);
        sw.performClick();
        Intent stop = shadowOf(host).getNextStartedService();
        // Switching off sends the service an is_start of 0; the stored ring follows.
        assertEquals(0, stop.getIntExtra("is_start", -1));
        assertTrue(TestEnv.idleUntil(() -> rings().get(0).getIs_start() == 0, 10000));
        sw.performClick();
        Intent start = shadowOf(host).getNextStartedService();
        // Switching back on sends the full length, 30 min × 60 = 1800 s, not the time that was
        // left.
        assertEquals(1800, start.getIntExtra("count_time", 0));
        assertTrue(TestEnv.idleUntil(() -> rings().get(0).getIs_start() == 1, 10000));

        row.performClick();
        Intent edit = shadowOf(host).getNextStartedActivity();
        assertEquals("午睡", edit.getStringExtra("count_name"));
        // The editor gets the id as a string extra.
        assertEquals(String.valueOf(id), edit.getStringExtra("count_id"));
        AddCountActivity screen = Robolectric.buildActivity(AddCountActivity.class, edit).setup().get();
        RecyclerView times = (RecyclerView) screen.findViewById(R.id.rcv_add_count);
        TestEnv.idleUntil(() -> times.getChildCount() == 2, 2000);
        // The editor lists the lead times smallest first, so 5 minutes is row 0.
        assertEquals("剩余5分钟时", ((TextView) times.getChildAt(0).findViewById(R.id.tv_alarm_time)).getText().toString());
        ((EditText) screen.findViewById(R.id.tv_edit_countname)).setText("午休");
        screen.findViewById(R.id.addcount_storage).performClick();
        assertTrue(TestEnv.idleUntil(screen::isFinishing, 10000));
        shadowOf(host).receiveResult(edit, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // The condition is never true, so this just lets queued work run for the whole 200 ms
        // wait.
        TestEnv.idleUntil(() -> false, 200);
        assertEquals("午休", ((TextView) list.getChildAt(0).findViewById(R.id.tv_count_item_tittle)).getText().toString());
        assertEquals("午休", rings().get(0).getTitle());

        list.getChildAt(0).performLongClick();
        // Long-press and confirm removes the ring from storage and the row from the list.
        assertEquals("确认删除倒计时吗？", answerWarning(host, "count", R.id.btn_warning_commit));
        assertTrue(TestEnv.idleUntil(() -> rings().isEmpty(), 10000));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void leavingTheScreen_stopsTheRunningCountdownRows() {
        TestEnv.login(AddCountActivity.class);
        Alarm a = new Alarm();
        a.setTitle("午睡");
        a.setType(1);
        a.setTotal_len(30);
        a.setRing("default");
        a.setIs_start(1);
        // Starts now on a 30-minute countdown, so the label reads 00 hours while it ticks.
        a.setStart_time(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        TestEnv.addRing(a);
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Hosts the tab in a plain FragmentActivity, keeping the controller so the screen's
        // lifecycle can be driven.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AlarmTabFragment()).commitNow();
        screen.get().findViewById(R.id.id_tab_count_ll).performClick();
        TestEnv.idleUntil(() -> false, 300);
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.rcv_alarm);
        TestEnv.idleUntil(() -> list.getChildCount() == 1, 5000);
        TextView remain = (TextView) list.getChildAt(0).findViewById(R.id.tv_count_remain);
        assertTrue(TestEnv.idleUntil(() -> remain.getText().toString().startsWith("剩余:00:"), 5000));
        // Destroying the host must stop the row timers.
        screen.pause().stop().destroy();
        // Lets any tick already queued land before the label is sampled.
        TestEnv.idleUntil(() -> false, 100);
        String shown = remain.getText().toString();
        TestEnv.idleUntil(() -> false, 2500);
        // 2.5 s later the label must be unchanged, so no timer kept updating it.
        assertEquals(shown, remain.getText().toString());
    }

    @Test
    public void countdownWithAnUnreadableRingFile_remindsWithTheBundledSound() {
        TestEnv.login(AddCountActivity.class);
        // Every data source reports a 1000 ms duration, so the bundled fallback sound ends one
        // second after it starts.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String gone = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MUSIC) + "/BabyRecord/202611610300.3pg";
        // The ring file fails to load, so the reminder has to fall back to the bundled sound.
        ShadowMediaPlayer.addException(DataSource.toDataSource(gone), new IOException("No such file or directory"));
        Alarm a = new Alarm();
        a.setTitle("泡脚");
        a.setType(1);
        a.setTotal_len(2);
        a.setTime(new ArrayList<>(Arrays.asList("1")));
        a.setRing(gone);
        // Stored switched off; the switch click below starts it and queues the service start.
        a.setIs_start(0);
        TestEnv.addRing(a);
        FragmentActivity host = CountsTestSupport.showTab(0);
        RecyclerView list = (RecyclerView) host.findViewById(R.id.rcv_alarm);
        TestEnv.idleUntil(() -> list.getChildCount() == 1, 5000);
        list.getChildAt(0).findViewById(R.id.sh_count).performClick();

        runServiceStarts(Robolectric.buildService(CountService.class).create());
        // 2 minutes total with a reminder at 1 minute left, so 61 s reaches the reminder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("距离倒计时:泡脚结束还有1分钟哦！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The bundled one-second sound plays to its end, which gives the audio focus back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(shadowOf((AudioManager) host.getSystemService(Context.AUDIO_SERVICE)).getLastAbandonedAudioFocusListener());
    }
}
