package com.peldetec.wl.baby.alarm;

import com.peldetec.wl.baby.TestEnv;
import com.peldetec.wl.baby.activity.alarm.EditAlarmActivity;
import com.peldetec.wl.baby.model.alarm.Alarm;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.network.UrlConstants;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Login, and the stub server's ring list read and seeded over HTTP, for the alarm tests. */
final class AlarmTestSupport {
    private AlarmTestSupport() {
    }

    /** Starts the stub server, logs in the way a screen does when it has no token, and drops the user's alarms. */
    static void login() {
        TestEnv.login(EditAlarmActivity.class);
        for (Alarm a : alarms()) {
            a.setOper_type(2);
            TestEnv.post(UrlConstants.UPDATE_RING_LIST_URL, "update_data", FastJsonHelper.toJson(Collections.singletonList(a)));
        }
        // Every sound plays as a one-second clip (recorded files do not exist under Robolectric).
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static int addAlarm(String title, List<String> times, List<String> days, int isStart) {
        Alarm a = new Alarm();
        a.setTitle(title);
        a.setType(0);
        a.setTime(new ArrayList<>(times));
        a.setDay(new ArrayList<>(days));
        a.setRing("default");
        a.setIs_start(isStart);
        return TestEnv.addRing(a);
    }

    /** The user's alarms (type 0) on the stub server. */
    static List<Alarm> alarms() {
        return TestEnv.rings("type", "0");
    }

    static List<String> strings(String... s) {
        return Arrays.asList(s);
    }
}
