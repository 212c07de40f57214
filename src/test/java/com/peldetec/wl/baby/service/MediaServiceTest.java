/*
 * Robolectric tests that bind the app's media service to a local test server and drive it through
 * the app's client helper. Setup starts the server, logs in for a token, registers media info for
 * both test audio files, then binds and idles the main looper until the service is running. Each
 * test then plays something by sending commands, firing the notification's pending intents,
 * running the timer task or destroying the service. It checks the player state, the shadow
 * MediaPlayer's data source, the foreground notification, and the server's play counts and stored
 * statistics. The sleep test changes the default time zone, so it is saved here and restored after
 * every test.
 */
package com.peldetec.wl.baby.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.TestEnv;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.model.db.Statictis;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.homepage.HomePageBean;
import com.peldetec.wl.baby.model.homepage.PlayProgram;
import com.peldetec.wl.baby.model.homepage.PlaySegment;
import com.peldetec.wl.baby.network.UrlConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.TimeZone;

/** The media service bound through the app's service helper, playing from the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MediaServiceTest {

    /** MediaPlayerManager's own state numbers for started and paused. */
    private static final int STARTED = 196608, PAUSED = 720896;
    private String host;
    private Application app;
    private MediaService service;
    private MediaServiceClient helper;
    /**
     * Captured when the test instance is built, before any test changes the default zone, so
     * restoreTimeZone can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void bindService() throws Exception {
        // The server must run first, because the returned host is needed for the login post and
        // for the audio data sources below.
        host = TestEnv.startServer();
        app = RuntimeEnvironment.getApplication();
        MyApplication.token = JSON.parseObject(TestEnv.post(UrlConstants.LOGIN_URL, "device_id", "service-test")).getString("token_id");
        for (String audio : new String[] {"/audio/seg1.wav", "/audio/seg2.wav"}) {
            // ShadowMediaPlayer refuses a data source that has no registered media info. Each file
            // is given a 150000 ms duration and a preparation delay of 0, so it is prepared at
            // once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host + audio), new ShadowMediaPlayer.MediaInfo(150000, 0));
        }
        service = TestEnv.bindMediaService();
        helper = MyApplication.getInstance().getServiceHelper();
        helper.bindMediaService();
        // Runs the queued service-connection callbacks, so the helper is connected before the
        // running check and before any test uses it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyApplication.getInstance().isServiceRunning());
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    private HomePageBean home() throws Exception {
        // Each call makes a fresh request, so the play list reflects the server's current state.
        return FastJsonHelper.fromJson(TestEnv.post(UrlConstants.HOME_URL), HomePageBean.class);
    }

    /** Hands the list to the service; gives its first program that the service does not hold yet (a new list loads its latest program by the time of day, paused, and a send only resumes that one). */
    private PlayProgram listed(HomePageBean home) {
        helper.setPlayList(home.getPlayList());
        shadowOf(Looper.getMainLooper()).idle();
        List<PlayProgram> programs = home.getPlayList().getPack_list();
        PlayProgram current = helper.getCurrentProgram();
        // Example: if the service already holds programs[0], programs[1] is returned, so the
        // following send starts a new program rather than resuming the paused one. The list needs
        // at least two programs.
        return current != null && current.getProgram_id() == programs.get(0).getProgram_id() ? programs.get(1) : programs.get(0);
    }

    private PlayProgram play(PlayProgram program) {
        helper.sendCommand(1048576, program.getProgram_id());
        // Asserting here makes a program that never starts fail at the caller, within 3000 ms.
        assertTrue(TestEnv.idleUntil(() -> helper.getPlayerState().getState() == STARTED, 3000));
        return program;
    }

    private int playCount(int packId) throws Exception {
        // Reads package_detail.play_count for the package. The id goes out as a string parameter.
        return JSON.parseObject(TestEnv.post(UrlConstants.PACKET_DETAIL_URL, "package_id", "" + packId)).getJSONObject("package_detail").getIntValue("play_count");
    }

    @Test
    public void sendCommandPlaysTheProgramAndTheNotificationShowsIt() throws Exception {
        HomePageBean home = home();
        PlayProgram program = listed(home);
        int packId = program.getPack_id();
        // Taken before playing, so the later wait can tell that this play was recorded on the
        // server.
        int playsBefore = playCount(packId);
        play(program);

        // The data source is the host plus the first segment's relative url, so the program starts
        // from its first segment.
        assertEquals(DataSource.toDataSource(host + program.getProg_list().get(0).getUrl()), shadowOf(getMediaPlayer()).getDataSource());
        assertEquals(home.getPlayList().getPack_list().indexOf(program), helper.getProgramIndex());
        assertEquals(program.getProgram_id(), helper.getCurrentProgram().getProgram_id());
        assertNotNull(helper.getImages());

        Notification n = shadowOf(service).getLastForegroundNotification();
        // Inflates the notification's RemoteViews into a throwaway FrameLayout so its text views
        // can be read.
        View views = n.contentView.apply(app, new FrameLayout(app));
        assertEquals(program.getPack_name(), ((TextView) views.findViewById(R.id.title)).getText().toString());
        assertEquals(program.getProg_list().get(0).getTitle(), ((TextView) views.findViewById(R.id.text)).getText().toString());

        // the notification's buttons: pause, play again, next segment
        PendingIntent pause = PendingIntent.getBroadcast(service, 0,
                new Intent("com.peldetec.wl.baby.pause.broadcast").putExtra("FLAG", 1), PendingIntent.FLAG_NO_CREATE);
        // FLAG_NO_CREATE only looks up the pending intent the service already made and never
        // creates one. If the button was never registered, getBroadcast gives null and this send
        // throws.
        pause.send();
        assertTrue(TestEnv.idleUntil(() -> helper.getPlayerState().getState() == PAUSED, 3000));
        // The same pause intent toggles: the first send pauses and the second resumes.
        pause.send();
        assertTrue(TestEnv.idleUntil(() -> helper.getPlayerState().getState() == STARTED, 3000));
        PendingIntent.getBroadcast(service, 0, new Intent("com.peldetec.wl.baby.next.broadcast").putExtra("FLAG", 2),
                PendingIntent.FLAG_NO_CREATE).send();
        // The subtitle tracks the current segment, so after next it must be the second segment's
        // title.
        assertTrue(TestEnv.idleUntil(() -> program.getProg_list().get(1).getTitle().equals(helper.getPlayerState().subtitle)
                && helper.getPlayerState().getState() == STARTED, 3000));

        // the play record went to the server, and the statistics rows were written
        assertTrue(TestEnv.idleUntil(() -> playCount(packId) > playsBefore, 3000));
        assertTrue(TestEnv.hasStatistic("packet"));
    }

    @Test
    public void theNotificationsNextAndPreviousStepThroughTheSegmentsTheFullScreenPlayerPlays() throws Exception {
        HomePageBean home = home();
        PlayProgram program = play(listed(home));
        List<PlayProgram> programs = home.getPlayList().getPack_list();
        // Takes segments from whichever program is not playing. Example: if program is
        // programs[0], programs[1]'s segments are used, so a change of subtitle and source proves
        // the switch.
        List<PlaySegment> segments = programs.get(programs.get(0) == program ? 1 : 0).getProg_list();
        helper.setSegments(segments);
        helper.playSegments(); // the full-screen player's call: play the given segments from the first
        assertTrue(TestEnv.idleUntil(() -> segments.get(0).getTitle().equals(helper.getPlayerState().subtitle)
                && helper.getPlayerState().getState() == STARTED, 3000));

        PendingIntent.getBroadcast(service, 0, new Intent("com.peldetec.wl.baby.next.broadcast").putExtra("FLAG", 2),
                PendingIntent.FLAG_NO_CREATE).send();
        assertTrue(TestEnv.idleUntil(() -> segments.get(1).getTitle().equals(helper.getPlayerState().subtitle)
                && helper.getPlayerState().getState() == STARTED, 3000));
        // Checks that the player really switched files, not just the title.
        assertEquals(DataSource.toDataSource(host + segments.get(1).getUrl()), shadowOf(getMediaPlayer()).getDataSource());
        PendingIntent.getBroadcast(service, 0, new Intent("com.peldetec.wl.baby.pre.broadcast").putExtra("FLAG", 3),
                PendingIntent.FLAG_NO_CREATE).send();
        assertTrue(TestEnv.idleUntil(() -> segments.get(0).getTitle().equals(helper.getPlayerState().subtitle)
                && helper.getPlayerState().getState() == STARTED, 3000));
        assertEquals(DataSource.toDataSource(host + segments.get(0).getUrl()), shadowOf(getMediaPlayer()).getDataSource());
    }

    @Test
    public void aStoppedServiceGivesBackTheWifiLockTheAudioFocusAndItsTimerThread() throws Exception {
        // Called directly so the service takes its wifi lock without a bound client starting it.
        service.onStartCommand(new Intent(app, MediaService.class), 0, 1);
        java.lang.reflect.Field f = MediaService.class.getDeclaredField("scheduler");
        f.setAccessible(true);
        // The scheduler is private, so it is read by reflection to check later that destroy shut
        // it down.
        ExecutorService scheduler = (ExecutorService) f.get(service);
        WifiManager.WifiLock lock = service.player.wifiLock;
        MediaPlayerManager player = service.player;
        assertTrue(lock.isHeld()); // taken when the service starts, idle until something plays

        service.onDestroy();
        assertFalse(lock.isHeld());
        // The player manager itself is the audio focus listener, so destroy must abandon focus
        // with that same object.
        assertEquals(player, shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAbandonedAudioFocusListener());
        assertTrue(scheduler.isShutdown());
    }

    private MediaPlayer getMediaPlayer() throws Exception {
        // Read on every call rather than cached, so the assertions see whichever MediaPlayer
        // instance the manager holds at that moment.
        java.lang.reflect.Field f = MediaPlayerManager.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(service.player);
    }

    @Test
    public void sleepModeLowersTheVolumeAndThenStops() throws Exception {
        // an afternoon at any hour of the machine's clock: the zone puts the local hour at 15
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY))));
        play(listed(home()));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        helper.setSleepingMode(true);
        assertTrue(helper.getPlayerState().isSleeping());

        // One run at volume 3 lowers it by one step, to 2.
        new PlayTimerTask(service.player).run();
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Backdating the start by a full timeout makes the next run see the sleep period as over,
        // without waiting real time.
        service.player.startTime -= MediaPlayerManager.SLEEP_TIMEOUT;
        new PlayTimerTask(service.player).run();
        // Lets the work that the timer run posted to the main thread execute before the state
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(helper.getPlayerState().isSleeping());
        assertEquals(PAUSED, helper.getPlayerState().getState());
        boolean cancelled = false;
        // Scans every broadcast the app sent, because other broadcasts may have been sent after
        // cancel_sleeping.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            cancelled |= "com.peldetec.wl.baby.cancel_sleeping".equals(i.getAction());
        }
        assertTrue(cancelled);
        assertTrue(TestEnv.idleUntil(() -> TestEnv.hasStatistic("sleep"), 3000));
        // the sleep record keeps its start on the 24-hour clock
        for (Statictis s : new DBManager(app).getStatistics()) {
            if ("sleep".equals(s.getP())) {
                // The parse uses the zone set above. At 15:xx, a start written on a 12-hour clock
                // would read as 03:xx, twelve hours off, and fail the 180000 ms (three minute)
                // window.
                long start = new SimpleDateFormat("yyyy.MM.dd HH:mm").parse(s.getP1()).getTime();
                assertTrue(s.getP1(), Math.abs(System.currentTimeMillis() - start) < 180000);
            }
        }
    }

    @Test
    public void anAlbumPlaysFromItsTypeId() throws Exception {
        // No play list is set first, so the album plays from its type id alone. The expected names
        // and album id 51 are the test server's data for type 11.
        helper.sendCommand(2097152, 11);
        assertTrue(TestEnv.idleUntil(() -> helper.getPlayerState().getState() == STARTED, 3000));
        PlayerState state = helper.getPlayerState();
        assertEquals("宝宝摇篮曲", state.getTitle());
        assertEquals(51, state.albumId);
        assertEquals("摇篮曲", state.subtitle);
        assertTrue(TestEnv.hasStatistic("album"));
    }
}
