/*
 * Robolectric tests of the launch flow and the main tabbed screen, running against a local test
 * server. They cover the splash leading to the main screen and its silent login, the first-run
 * baby dialog and the personal panel over the player, the upload of stored statistics, the alarm
 * tab opened from a notification intent, and back-press exit. Setup starts the server, prepares
 * the media service through TestEnv and clears the static login token.
 */
package com.peldetec.wl.baby.start;

import static com.peldetec.wl.baby.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.TestEnv;
import com.peldetec.wl.baby.activity.dialog.PersonalInfoDialog;
import com.peldetec.wl.baby.activity.personal.AbortUsActivity;
import com.peldetec.wl.baby.activity.personal.LoginActivity;
import com.peldetec.wl.baby.activity.personal.MyProgramActivity;
import com.peldetec.wl.baby.activity.personal.SuggestFeedbackActivity;
import com.peldetec.wl.baby.activity.personal.UserInfoActivity;
import com.peldetec.wl.baby.activity.player.AppSplashActivity;
import com.peldetec.wl.baby.activity.player.MainPagerActivity;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.network.UrlConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        TestEnv.startServer();
        TestEnv.createMediaServiceOnBind();
        // The token is static, so clearing it makes each test start logged out and forces the
        // silent login to run again.
        MyApplication.token = null;
    }

    @Test
    public void splashLeadsToMainScreenWhichLogsInSilently() {
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        // Advances the main looper by 2 s, so the splash's pending start of the main screen runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainPagerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Builds the main screen from the exact intent the splash started.
        MainPagerActivity main = Robolectric.buildActivity(MainPagerActivity.class, next).setup().get();
        // The silent login sets the token some time after setup, so it is polled for up to 15000
        // ms.
        assertTrue(TestEnv.idleUntil(() -> MyApplication.token != null, 15000));
        assertEquals(4, main.tabHost.getTabWidget().getTabCount());
        assertEquals(MainPagerActivity.TAB_PLAYER, main.tabHost.getCurrentTabTag());
        assertNotNull(MyApplication.config);
    }

    @Test
    public void avatarOpensThePanelOverThePlayerWithTheBabyBoundOnFirstStart() throws Exception {
        // Gives a device the server has not yet seen, so the account has no baby and the player
        // opens the first-run dialog.
        Application app = TestEnv.freshDevice("start-test");
        ActivityController<MainPagerActivity> c = Robolectric.buildActivity(MainPagerActivity.class).setup();
        MainPagerActivity main = c.get();
        // A one-element array lets the lambda store the intent it finds, since lambdas can only
        // capture effectively final locals.
        Intent[] next = {null};
        assertTrue(TestEnv.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 15000));
        assertEquals(PersonalInfoDialog.class.getName(), next[0].getComponent().getClassName());
        c.pause(); // the first-run baby dialog that the player opened after the silent login
        PersonalInfoDialog dialog = Robolectric.buildActivity(PersonalInfoDialog.class, next[0]).setup().get();
        ((EditText) dialog.findViewById(R.id.et_user_name)).setText("朵朵");
        dialog.findViewById(R.id.tv_user_age).performClick();
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        ((DatePicker) picker.findViewById(R.id.sel_datePicker_pop)).updateDate(2021, 5, 1);
        picker.findViewById(R.id.sel_date_button).performClick();
        dialog.findViewById(R.id.rb_girl).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        // The dialog finishes only after its save goes through, so it is polled for up to 10000
        // ms.
        assertTrue(TestEnv.idleUntil(dialog::isFinishing, 10000));
        // Resumes the main screen, as happens when the dialog closes.
        c.resume();

        View player = main.getSupportFragmentManager().findFragmentByTag(MainPagerActivity.TAB_PLAYER).getView();
        // Real time must pass so the click throttle does not drop the avatar click.
        Thread.sleep(250); // ClickThrottle
        player.findViewById(R.id.img_personal).performClick();
        View panel = player.findViewById(R.id.fragment_personal);
        assertTrue(panel.isShown());
        assertEquals(View.GONE, main.tabHost.getVisibility());
        // The expected counts come straight from the server, not from fixed numbers.
        String counts = TestEnv.post(UrlConstants.USER_PACKAGE_ALBUM_COUNT_URL);
        assertTrue(TestEnv.idleUntil(() -> text(panel, R.id.tv_my_program_count).equals(JSON.parseObject(counts).getString("package_count")), 10000));
        assertEquals(JSON.parseObject(counts).getString("album_count"), text(panel, R.id.tv_my_love_count));
        assertEquals("朵朵", text(panel, R.id.tv_user_name));
        // The age shows as digits, 岁, digits, 个月, for example 3岁1个月; its exact value depends on
        // today's date.
        assertTrue(text(panel, R.id.tv_user_age).matches("\\d+岁\\d+个月"));
        assertEquals(R.drawable.girl_ic, shadowOf(((ImageView) panel.findViewById(R.id.img_sex)).getDrawable()).getCreatedFromResId());
        assertEquals("未用手机号登陆", text(panel, R.id.tv_is_login));
        int[] items = {R.id.img_user_photo, R.id.rl_accout, R.id.rl_my_program, R.id.rl_my_love_program, R.id.rl_suggest, R.id.rl_about_us};
        // Parallel to items, index by index; both program rows open MyProgramActivity.
        Class<?>[] screens = {UserInfoActivity.class, LoginActivity.class, MyProgramActivity.class, MyProgramActivity.class, SuggestFeedbackActivity.class, AbortUsActivity.class};
        for (int i = 0; i < items.length; i++) {
            panel.findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        Thread.sleep(250);
        // A second avatar click closes the panel, so the tab bar must be visible again.
        player.findViewById(R.id.img_personal).performClick();
        assertEquals(View.VISIBLE, main.tabHost.getVisibility());
    }

    @Test
    public void storedStatisticsAreUploadedAndCleared() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        row.put("p", "sleep");
        row.put("p1", "2026-12-16 08:00:00");
        // A sleep row stored before the main screen starts, to be uploaded at startup.
        db.insertStatistic(row);
        Robolectric.buildActivity(MainPagerActivity.class).setup();
        // the player may add rows of its own afterwards (the program it loads by the time of day)
        assertTrue(TestEnv.idleUntil(() -> !TestEnv.hasStatistic("sleep"), 15000));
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
        // The first press only shows the warning toast and leaves the activity open.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        // The second press, made straight after, finishes the activity.
        assertTrue(main.isFinishing());
    }
}
