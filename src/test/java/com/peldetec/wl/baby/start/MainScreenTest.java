package com.peldetec.wl.baby.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;

import com.peldetec.wl.baby.TestEnv;
import com.peldetec.wl.baby.activity.player.AppSplashActivity;
import com.peldetec.wl.baby.activity.player.MainPagerActivity;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.db.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        TestEnv.startServer();
        TestEnv.bindMediaService();
        MyApplication.token = null;
    }

    @Test
    public void splashLeadsToMainScreenWhichLogsInSilently() {
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainPagerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainPagerActivity main = Robolectric.buildActivity(MainPagerActivity.class, next).setup().get();
        assertTrue(TestEnv.idleUntil(() -> MyApplication.token != null, 15000));
        assertEquals(4, main.tabHost.getTabWidget().getTabCount());
        assertEquals(MainPagerActivity.TAB_PLAYER, main.tabHost.getCurrentTabTag());
        assertNotNull(MyApplication.config);
    }

    @Test
    public void storedStatisticsAreUploadedAndCleared() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        row.put("p", "sleep");
        row.put("p1", "2026-12-16 08:00:00");
        db.insertStatistic(row);
        Robolectric.buildActivity(MainPagerActivity.class).setup();
        // the player may add rows of its own afterwards (the program it loads by the time of day)
        assertTrue(TestEnv.idleUntil(() -> db.getStatistics().stream().noneMatch(s -> "sleep".equals(s.getP())), 15000));
    }

    @Test
    public void alarmNotificationOpensTheAlarmTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPagerActivity.class)
                .putExtra("notification_action", "alarm");
        MainPagerActivity main = Robolectric.buildActivity(MainPagerActivity.class, intent).setup().get();
        assertEquals(MainPagerActivity.TAB_ALARM, main.tabHost.getCurrentTabTag());
    }

    @Test
    public void backOnceWarnsTwiceExits() {
        MainPagerActivity main = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
