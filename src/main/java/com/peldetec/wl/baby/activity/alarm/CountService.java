/*
 * Runs alarm and countdown work from start intents. An intent with msg rings an alarm: it
 * vibrates, shows a system-alert dialog and plays the chosen or bundled sound, and a one-off alarm
 * is switched off in the database record sent to the server. An intent with record_is_start posts
 * a notice counting records still on. An intent with is_start starts or cancels a countdown as a
 * group of CountdownAlarmTimers, one per reminder offset plus the end. alarmIds and timerGroups
 * are parallel lists keyed by index. When the end timer of a group fires, the alarm is marked off,
 * sent through updateAlarmOnServer, and COUNT_SWITCH is broadcast.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.WindowManager;

import com.android.volley.Request;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.player.MainPagerActivity;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.alarm.Alarm;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于判断当前是否有倒计时
 * {@link #onStartCommand(Intent, int, int)}
 */

public class CountService extends Service {

    /**
     * Opened anew by showRecordNotification, by playAlarm and by each timer's onFinish.
     * disableAlarm uses whatever instance playAlarm left here, so playAlarm must run first.
     */
    public DBManager dbManager;
    public AudioManager audioManager;
    /**
     * Also tags the server requests queued in updateAlarmOnServer.
     */
    public static final String TAG = CountService.class.getSimpleName();
    /**
     * Timer group most recently built or cancelled by onStartCommand; each started group also
     * stays in timerGroups.
     */
    ArrayList<CountdownAlarmTimer> alarmTimers;
    /**
     * Parallel to alarmIds: entry i holds the timers of countdown alarmIds.get(i), so both lists
     * are always added to and removed from together.
     */
    ArrayList<ArrayList> timerGroups;
    /**
     * Player of playAlarm only; resumePlayer, pausePlayer and stopPlayer act on it, while each
     * CountdownAlarmTimer keeps its own player.
     */
    MediaPlayer player;
    private int alarmId;
    private ArrayList<String> alarmTimes;
    /**
     * Countdown length in seconds, multiplied by 1000 to get timer milliseconds.
     */
    private int countTime;
    private String path;
    /**
     * days, ringPath, id and times are filled by playAlarm from the ring intent and reused by
     * disableAlarm for the record it sends.
     */
    private ArrayList<String> days;
    private String ringPath;
    private String id;
    private ArrayList<String> times;
    private String alarmName;
    /**
     * Ids of countdowns with live timers, in the order they were started.
     */
    private ArrayList<Integer> alarmIds;

    /**
     * These lists exist only in this service instance, so countdowns started before the service is
     * recreated are not known to it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        alarmIds = new ArrayList<>();
        alarmTimes = new ArrayList<>();
        timerGroups = new ArrayList<>();
    }

    /**
     * Started-only service: binding returns no interface.
     */
    @android.support.annotation.Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * One intent can carry up to three independent requests: a ring (msg), a record notice
     * (record_is_start) and a countdown start or stop (is_start with id). A null intent, which the
     * system may deliver on restart, passes every check without effect.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing or empty msg means no ring is wanted.
        String msg = intent != null ? intent.getStringExtra("msg") : null;
        if (msg != null && !msg.equals("")) {
            playAlarm(intent);
        }

        // Values other than start and end post nothing.
        String recordState = intent != null ? intent.getStringExtra("record_is_start") : null;
        if (recordState != null && recordState.equals("start")) {
            showRecordNotification(1);
        } else if (recordState != null && recordState.equals("end")) {
            showRecordNotification(0);
        }

        if (intent != null) {
            ArrayList<String> time = intent.getStringArrayListExtra("all_time");
            String path = intent.getStringExtra("path");
            countTime = intent.getIntExtra("count_time", 0);
            int id = intent.getIntExtra("id", 0);
            alarmName = intent.getStringExtra("name");
            // is_start 1 starts the countdown with this id and 0 cancels it. A start for an id
            // already running, or a stop for an unknown id, matches none of the branches below and
            // does nothing.
            int isStart = intent.getIntExtra("is_start", 0);

            // Another countdown while others run. all_time lists reminder offsets in minutes
            // before the end, and each must parse as an integer.
            if (alarmIds != null && alarmIds.size() > 0 && !alarmIds.contains(id) && isStart == 1) {
                alarmTimers = new ArrayList<>();
                this.alarmId = id;
                alarmIds.add(id);
                this.path = path;
                alarmTimes = time;
                // The added "0" gives a final timer for the end itself. Example: count_time 600
                // and all_time ["5"] give 600*1000-5*60*1000 = 300000 ms (remaining 5) and 600000
                // ms (remaining 0).
                alarmTimes.add("0");
                for (int i = 0; i < alarmTimes.size(); i++) {
                    CountdownAlarmTimer alarmTimer = new CountdownAlarmTimer(
                            countTime * 1000 - Integer.parseInt(alarmTimes.get(i)) * 60 * 1000, 1000, getApplicationContext());
                    alarmTimer.setPath(path);
                    alarmTimer.setAlarmId(alarmId);
                    alarmTimer.setName(alarmName);
                    // The offset chooses the dialog text and whether onFinish closes the countdown
                    // (0).
                    alarmTimer.setRemainingMinutes(Integer.parseInt(alarmTimes.get(i)));
                    alarmTimer.start();
                    alarmTimers.add(alarmTimer);
                }
                // Added at the same index as the id put into alarmIds above.
                timerGroups.add(alarmTimers);
            } else if (alarmIds == null || (alarmIds.size() < 1 && isStart == 1)) {
                alarmTimers = new ArrayList<>();
                this.alarmId = id;
                alarmIds.add(id);
                this.path = path;
                alarmTimes = time;
                alarmTimes.add("0");
                for (int i = 0; i < alarmTimes.size(); i++) {
                    CountdownAlarmTimer a = new CountdownAlarmTimer(
                            countTime * 1000 - Integer.parseInt(alarmTimes.get(i))
                                    * 60 * 1000, 1000, getApplicationContext());
                    a.setPath(path);
                    a.setName(alarmName);
                    a.setRemainingMinutes(Integer.parseInt(alarmTimes.get(i)));
                    a.setAlarmId(alarmId);
                    a.start();
                    alarmTimers.add(a);
                }
                timerGroups.add(alarmTimers);
            } else if (alarmIds != null && alarmIds.contains(id) && isStart == 0) {
                for (int i = 0; i < alarmIds.size(); i++) {
                    if (alarmIds.get(i) == id) {
                        alarmTimers = timerGroups.get(i);
                        for (int j = 0; j < alarmTimers.size(); j++) {
                            CountdownAlarmTimer ca = alarmTimers.get(j);
                            if (ca != null) {
                                ca.cancel();
                            }
                        }
                        // Removing from both lists at the same index keeps them aligned.
                        timerGroups.remove(i);
                        alarmIds.remove(i);
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Posts the "records still on" notice. Records (type 2) with is_start 1 are counted only for
     * a start request, which posts nothing when none is on; an end request always reports 0.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showRecordNotification(int isStart) {

        int startCount = 0;

        dbManager = new DBManager(getApplicationContext());

        if (isStart == 1) {
            List<Alarm> alarmList = dbManager.getAlarms();

            for (int i = 0; i < alarmList.size(); i++) {
                Alarm a = alarmList.get(i);

                if (a.getIs_start() == 1 && a.getType() == 2) {
                    startCount++;
                }
            }
        }

        if (isStart == 1 && startCount == 0) {
            return;
        }
        NotificationManager notifyManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        Intent recordIntent = new Intent(this, MainPagerActivity.class);
        recordIntent.putExtra("notification_action", "alarm");

        // Tapping opens MainPagerActivity with notification_action set to alarm. Request code 0
        // with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, recordIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setSmallIcon(R.drawable.icon_flaying_favorite);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle("温馨提示");
        // The text reads: you have N records not turned off.
        builder.setContentText("您有" + startCount + "个记录没有关哦！");
        builder.setTicker("您有" + startCount + "个记录没有关哦！");
        builder.setAutoCancel(true);
        Notification notify = builder.build();

        // Id 0 is used each time, so a new notice replaces the last instead of stacking.
        notifyManager.notify(0, notify);
    }

    @Override
    public void onDestroy() {
        new CountCancelThread(this).start();
    }

    final Handler handler = new Handler();

    /**
     * One listener shared by the player of playAlarm and by every CountdownAlarmTimer player.
     */
    MediaPlayer.OnCompletionListener completionListener = new PlaybackCompleteListener(this);

    //监听audiofocus情景，当获取audiofocus与失去audiofocus做出相应操作，首先创建AudioFocusListener
    AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);

    /**
     * One-shot timer for a single reminder offset of a countdown. onTick does nothing and all work
     * happens in onFinish. The setters run before start because onFinish reads the values they
     * set.
     */
    public class CountdownAlarmTimer extends CountDownTimer {
        final CountService service = CountService.this;

        private Context contexts;
        private Vibrator vibrator;
        private int remainingMinutes;
        private String name;
        private String path;
        private int alarmId;
        private MediaPlayer player;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountdownAlarmTimer(long millisInFuture, long countDownInterval, Context context) {
            super(millisInFuture, countDownInterval);
            // Used for the dialog, system services and the broadcast; onStartCommand passes the
            // application context.
            contexts = context;
        }

        public void stopSound() {
            // A player that never started (focus refused) must not be stopped.
            if (player != null && player.isPlaying()) {
                player.stop();
            }
        }

        public void setAlarmId(int id) {
            alarmId = id;
        }

        public void setRemainingMinutes(int minutes) {
            remainingMinutes = minutes;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPath(String path) {
            this.path = path;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onFinish() {
            // A new player each time the timer fires; MediaPlayer.create may replace it below.
            player = new MediaPlayer();
            dbManager = new DBManager(contexts);

            AlertDialog.Builder builder = new AlertDialog.Builder(contexts);
            // Offset 0 says time is up for the named countdown; any other offset says that many
            // minutes remain.
            if (remainingMinutes == 0) {
                builder.setMessage("倒计时:" + name + "时间到了哦！");
            } else {
                builder.setMessage("距离倒计时:" + name + "结束还有" + remainingMinutes + "分钟哦！");
            }
            builder.setTitle("提示");
            builder.setPositiveButton("确定", new TimerSoundStopListener(this));
            AlertDialog dialog = builder.create();
            // A system alert window lets the dialog show from the service's context, where no
            // activity window exists.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            audioManager = (AudioManager)contexts.getSystemService(Context.AUDIO_SERVICE);
            int audioFocus = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            // Without focus the dialog still shows, but nothing plays.
            if (audioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

                //用于播放音频的MediaPlayer实例
                try {
                    LogUtil.log("路径"+path);
                    // A null path, "default" or a ring file that cannot be read plays the bundled
                    // R.raw.baby sound. MediaPlayer.create returns an already prepared player or
                    // null, hence the null checks below.
                    if(path != null && !path.equals("default")){
                        player.setDataSource(path);
                        player.prepare();
                    }else {
                        player = MediaPlayer.create(contexts, R.raw.baby);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // The failed player is released before the bundled sound takes its place.
                    player.release();
                    player = MediaPlayer.create(contexts, R.raw.baby);
                }

                //如果当前MediaPlayer不为空，并且正在播放音频，切换歌曲必须先停止当前歌曲
                if (player != null && player.isPlaying()) {
                    player.stop();
                }

                //如果当前MediaPlayer不为空，且当前不在播放状态，并且已经获取到audio focus，则开始播放歌曲
                if (player != null && !player.isPlaying()) {
                    player.setOnCompletionListener(completionListener); //当播放完成，会用到OnCompletionListener实例，因此要有setOnCompletionListener方法
                    player.start();
                }

            }

            // Only the end timer closes the countdown. It takes the stored record with this id and
            // type 1, or a blank Alarm when none matches, marks it off, sends it to the server and
            // broadcasts COUNT_SWITCH with the id.
            if (remainingMinutes == 0) {
                List<Alarm> alarmList = dbManager.getAlarms();
                Alarm a = new Alarm();
                for (int i = 0; i < alarmList.size(); i++) {
                    if (alarmList.get(i).getId() == alarmId) {
                        if (alarmList.get(i).getType() == 1) {
                            a = alarmList.get(i);
                        }
                    }
                }
                a.setIs_start(0);

                updateAlarmOnServer(a);

                Intent intent = new Intent();
                intent.setAction("COUNT_SWITCH");
                intent.putExtra("id", alarmId);
                contexts.sendBroadcast(intent);
            }
        }
    }

    /**
     * Turns a one-off alarm off. It picks the stored record with this id and type 0, or a blank
     * Alarm, and overwrites id, ring, days and times with the values playAlarm stored. Only when
     * days is empty does it mark the record off, send it to the server and broadcast CHANGE_SWITCH
     * with the id.
     */
    private void disableAlarm(int aId) {
        List<Alarm> alarmList = dbManager.getAlarms();
        Alarm a = new Alarm();
        for (int i = 0; i < alarmList.size(); i++) {
            if (alarmList.get(i).getId() == aId) {
                if (alarmList.get(i).getType() == 0) {
                    a = alarmList.get(i);
                }
            }
        }
        a.setId(aId);
        a.setRing(ringPath);
        a.setDay(days);
        a.setTime(times);

        if (days == null || days.size() < 1) {
            a.setIs_start(0);
            updateAlarmOnServer(a);

            Intent intent = new Intent();
            intent.setAction("CHANGE_SWITCH");
            intent.putExtra("id", aId);
            getApplicationContext().sendBroadcast(intent);
        }

    }

    /**
     * Rings an alarm from its intent. A one-off alarm (no days) always vibrates, shows a dialog
     * and plays; a repeating one does so only when today is among its days. The time extra must be
     * non-empty and alarm_number must be present, or the method fails before ringing.
     */
    @SuppressWarnings("deprecation")
    private void playAlarm(Intent intent) {

        player = new MediaPlayer();
        dbManager = new DBManager(getApplicationContext());
        String text = intent.getStringExtra("msg");

        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK counts Sunday as 1, so this maps Monday through Sunday to 1 through 7. For
        // example, Sunday (1) becomes 7 and Monday (2) becomes 1, matching the day extras.
        int week = c.get(Calendar.DAY_OF_WEEK);
        if (week == 1) {
            week = 7;
        } else {
            week = week - 1;
        }
        audioManager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        days = new ArrayList<>();
        // The extra replaces the empty list, so days is null when no day extra was sent.
        days = intent.getStringArrayListExtra("day");
        ringPath = intent.getStringExtra("path");
        id = intent.getStringExtra("id");
        times = new ArrayList<>();
        times = intent.getStringArrayListExtra("time");
        String alarmNumber = intent.getStringExtra("alarm_number");
        // The last entry of times, in hour:minute form, is compared with alarm_number.
        String oneTime = times.get(times.size() - 1);
        String[] tempTime = oneTime.split(":");

        // The parts are joined and parsed, so "07:30" gives "0730", then 730, which matches
        // alarm_number "730"; leading zeros drop out.
        if (alarmNumber.equals(Integer.parseInt(tempTime[0] + tempTime[1]) + "")) {
            if (days == null || days.size() < 1) {
                disableAlarm(Integer.parseInt(id));
            }
        }

        // 用于要获取的焦点类型，"AudioManager.AUDIOFOCUS_GAIN"代表获取永久焦点。
        int audioFocus = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        // Refused focus is only logged; vibration and the dialog still happen, but playback does
        // not.
        if (audioFocus != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            LogUtil.log("Count player cannot get focus");
        }

        if (days == null || days.size() <= 0) {
            Vibrator vibrator = (Vibrator)getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
            // The pattern waits 100 ms, vibrates 400 ms, pauses 100 ms and vibrates 400 ms; -1
            // means it does not repeat.
            vibrator.vibrate(new long[]{100, 400, 100, 400}, -1);

            AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
            builder.setMessage("该" + text + "了哦！");
            builder.setTitle("提示");
            builder.setPositiveButton("确定", new CountDismissListener(this));
            AlertDialog dialog = builder.create();

            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.show();

            if (audioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                try {
                    // A null or "default" ring plays the bundled R.raw.baby, and an unreadable
                    // ring file falls back to it in the catch.
                    if (ringPath == null || ringPath.equals("default")) {
                        player = MediaPlayer.create(getApplicationContext(), R.raw.baby);
                    } else {
                        player.setDataSource(ringPath);
                        player.prepare();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    player.release();
                    player = MediaPlayer.create(getApplicationContext(), R.raw.baby);
                }

                if (player.isPlaying()) {
                    player.stop();
                }
                if (!player.isPlaying() && player != null) { // 假设此时已经获得AudioFocus
                    player.setOnCompletionListener(completionListener); // 播放结束，若不想重复播放，需要添加一个播放结束的监听器
                    player.start();
                }
            }
        } else {

            // Each entry equal to today triggers its own vibration, dialog and playback, so a day
            // listed twice rings twice.
            for (int j = 0; j < days.size(); j++) {
                if (Integer.parseInt(days.get(j)) == week) {
                    Vibrator vibrator = (Vibrator)getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
                    vibrator.vibrate(new long[]{100, 400, 100, 400}, -1);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
                    builder.setMessage("该" + text + "了哦！");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定", new StopPlayerListener(this));
                    AlertDialog dialog = builder.create();
                    // Here the window type is set on the attributes and then written back with
                    // setAttributes.
                    dialog.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                    dialog.getWindow().setAttributes(dialog.getWindow().getAttributes());
                    dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    if (audioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        LogUtil.log("AUDIOFOCUS_REQUEST_GRANTED succ");
                        try {
                            if (ringPath != null && !ringPath.equals("default")) {
                                player.setDataSource(ringPath);
                                player.prepare();
                            } else {
                                player = MediaPlayer.create(getApplicationContext(), R.raw.baby);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            player.release();
                            player = MediaPlayer.create(getApplicationContext(), R.raw.baby);
                        }

                        if (player.isPlaying()) {
                            player.stop();
                        }
                        if (!player.isPlaying() && player != null) { // 假设此时已经获得AudioFocus
                            player.setOnCompletionListener(completionListener); // 播放结束，若不想重复播放，需要添加一个播放结束的监听器
                            player.start();
                        }
                    }
                }
            }
        }
    }

    /**
     * Meant for a paused player; after stop, a MediaPlayer needs prepare again before start.
     */
    public void resumePlayer() {
        if (player != null) {
            player.start();
        }
    }

    public void pausePlayer() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void stopPlayer() {
        // A player that never started (focus refused) must not be stopped.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    /**
     * Sends one alarm as a single-item update. oper_type 1 is set on it, and the list is
     * serialized with FastJsonHelper as update_data next to the session token. The POST is queued
     * under TAG through the application's data helper, with SyncResponseListener and
     * SyncErrorListener taking the reply.
     */
    private void updateAlarmOnServer(Alarm a) {

        Map<String, String> map = new HashMap<>();
        ArrayList<Alarm> alarmList = new ArrayList<>();
        a.setOper_type(1);
        alarmList.add(a);

        map.put("token_id", MyApplication.token);
        map.put("update_data", FastJsonHelper.toJson(alarmList));

        Request request = RequestFactory.postStringWithMapParams(UrlConstants.UPDATE_RING_LIST_URL, new SyncResponseListener(this), new SyncErrorListener(this), map);
        MyApplication app = MyApplication.getInstance();
        app.getDataHelper().addRequest(request, TAG, getApplicationContext());
    }

}
