/*
 * Tests the main screen's player tab under Robolectric: the portrait list filled from the home
 * reply, playback started by row taps, the picture slideshow kept in step with the audio position,
 * the portrait controls and the landscape player. Before each test a fresh device opens
 * MainPagerActivity and waits until the portrait list has rows, then keeps today's programs from
 * the home endpoint to compare against. Views are found through the player tab fragment's child
 * fragments by tag, and rows are laid out on demand by the static row helper, which
 * PlayerScreensTest also uses. Looper time is advanced with idleFor wherever a test depends on
 * timed UI changes.
 */
package com.peldetec.wl.baby.player;

import static com.peldetec.wl.baby.player.PlayerTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.TestEnv;
import com.peldetec.wl.baby.activity.adapter.PortraitProgramAdapter;
import com.peldetec.wl.baby.activity.personal.LoginActivity;
import com.peldetec.wl.baby.activity.player.MainPagerActivity;
import com.peldetec.wl.baby.activity.player.PlayHistoryActivity;
import com.peldetec.wl.baby.activity.player.PlayerLandscapeSubFragment;
import com.peldetec.wl.baby.activity.player.ProgramListActivity;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.homepage.HomePageBean;
import com.peldetec.wl.baby.model.homepage.PlayImage;
import com.peldetec.wl.baby.model.homepage.PlayProgram;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.service.MediaServiceClient;
import com.peldetec.wl.baby.service.PlayerState;
import com.peldetec.wl.baby.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The player tab of the main screen: home data, the portrait player and the landscape player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTabTest {
    private Application app;
    private ActivityController<MainPagerActivity> controller;
    private MainPagerActivity main;
    private MediaServiceClient helper;
    /**
     * The home reply's pack list, in the order the portrait list shows it.
     */
    private List<PlayProgram> today;

    @Before
    public void openPlayerTab() throws Exception {
        app = PlayerTestSupport.freshDevice();
        controller = Robolectric.buildActivity(MainPagerActivity.class).setup();
        main = controller.get();
        helper = MyApplication.getInstance().getServiceHelper();
        // The tab's list is filled asynchronously, so setup waits until it has rows before any
        // test reads it.
        assertTrue(TestEnv.idleUntil(() -> list().getAdapter().getItemCount() > 0, 10000));
        today = FastJsonHelper.fromJson(TestEnv.post(UrlConstants.HOME_URL), HomePageBean.class).getPlayList().getPack_list();
    }

    private View view(String tag) {
        // The portrait and landscape views live in child fragments of the player tab's fragment,
        // so the lookup goes through its child fragment manager; a tag not attached there gives
        // null and a NullPointerException.
        Fragment container = main.getSupportFragmentManager().findFragmentByTag(MainPagerActivity.TAB_PLAYER);
        return container.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    private RecyclerView list() {
        return (RecyclerView) view("fragment_portrait").findViewById(R.id.recycler_view_my);
    }

    /** The row's view, after a layout pass (the list sits in an unmeasured window under Robolectric). */
    static View row(RecyclerView list, int position) {
        // Exact specs of 480 by 1600 give the list a size, so layout binds holders for the rows
        // that fit; a position beyond them has no holder and the call fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row and waits until its program plays. A tap on the selected row (the service's latest program by the time of day) does nothing, so another row goes first then. */
    private void playRow(int row) throws InterruptedException {
        PortraitProgramAdapter adapter = (PortraitProgramAdapter) list().getAdapter();
        // If the row is already selected, the other of the first two rows is played first, so the
        // tap below switches program instead of being ignored.
        if (adapter.getSelectedPosition() == row) {
            playRow(row == 0 ? 1 : 0);
        }
        // Taps that come too close together are throttled, so a pause separates this tap from the
        // previous one.
        Thread.sleep(250); // ClickThrottle
        row(list(), row).performClick();
        // The pack id is read from the adapter at the tapped position and matched against the
        // program the service reports as playing.
        int packId = adapter.getPackIdAt(row);
        assertTrue(TestEnv.idleUntil(() -> helper.getPlayerState().getState() == PlayerState.STATE_STARTED
                && helper.getCurrentProgram().getPack_id() == packId, 5000));
    }

    @Test
    public void homeFillsTodaysProgramsAndATapPlaysOne() throws Exception {
        assertEquals(today.size(), list().getAdapter().getItemCount());
        playRow(1);
        TextView title = (TextView) row(list(), 1).findViewById(R.id.tv_program_title);
        // Row titles join the pack name and the play time with two spaces.
        assertEquals(today.get(1).getPack_name() + "  " + today.get(1).getPlay_time_str(), title.getText().toString());

        // the slideshow shows the playing audio's pictures; turning to one seeks to its start
        ViewPager slider = (ViewPager) view("fragment_portrait").findViewById(R.id.slider);
        // The slideshow's page count must match the playing audio's images before a page is
        // turned.
        assertTrue(TestEnv.idleUntil(() -> slider.getAdapter().getCount() == helper.getImages().size(), 3000));
        slider.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Image starts are in seconds, so turning to page 1 must seek to at least its start times
        // 1000 in milliseconds.
        assertTrue(helper.getPosition() >= helper.getImages().get(1).getStart() * 1000);
    }

    @Test
    public void theSlideshowTurnsToEachPictureAtItsStartWithNoTouch() throws Exception {
        playRow(0);
        ViewPager slider = (ViewPager) view("fragment_portrait").findViewById(R.id.slider);
        List<PlayImage> images = helper.getImages();
        // More than one image is required, or the loop below would check nothing.
        assertTrue(TestEnv.idleUntil(() -> slider.getAdapter().getCount() == images.size() && images.size() > 1, 3000));
        for (int i = 1; i < images.size(); i++) {
            // Idles until 500 ms before image i's start. With a start of 30 s and a position of
            // 2000 ms it runs 27500 ms, after which page i-1 still shows; one more second crosses
            // the start and page i must show. The product is computed in long arithmetic.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(images.get(i).getStart() * 1000L - 500 - helper.getPosition()));
            assertEquals(i - 1, slider.getCurrentItem());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(i, slider.getCurrentItem());
        }
    }

    @Test
    public void portraitControls() throws Exception {
        View root = view("fragment_portrait");
        playRow(0);
        int programId = today.get(0).getProgram_id();

        click(root, R.id.btn_play);
        assertTrue(TestEnv.idleUntil(() -> helper.getPlayerState().getState() != PlayerState.STATE_STARTED, 3000));
        // A paused player shows the play button with a bitmap background.
        assertTrue(root.findViewById(R.id.btn_play).getBackground() instanceof BitmapDrawable);
        click(root, R.id.btn_play);
        assertTrue(TestEnv.idleUntil(() -> helper.getPlayerState().getState() == PlayerState.STATE_STARTED, 3000));

        click(root, R.id.ck_good);
        assertTrue(TestEnv.idleUntil(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(1, new DBManager(app).getPraise(programId));
        // The button's text must equal the praise count the server reports for the program.
        String count = FastJsonHelper.fromJson(TestEnv.post(UrlConstants.PROGRAM_STRUFF_URL, "program_id", "" + programId), PlayProgram.class).getPraise_count() + "";
        assertEquals(count, ((Button) root.findViewById(R.id.ck_good)).getText().toString());

        click(root, R.id.btn_sleeping);
        assertTrue(helper.getPlayerState().isSleeping());
        click(root, R.id.tgBtn_recycle);
        assertTrue(helper.getPlayerState().isRecycle());

        // Opening the personal panel shows its fragment and hides the tab bar.
        click(root, R.id.img_personal);
        assertEquals(View.VISIBLE, root.findViewById(R.id.fragment_personal).getVisibility());
        assertEquals(View.GONE, main.tabHost.getVisibility());

        click(root, R.id.tv_play_history_list);
        assertEquals(PlayHistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(root, R.id.btn_program_list);
        Intent programList = shadowOf(main).getNextStartedActivity();
        assertEquals(ProgramListActivity.class.getName(), programList.getComponent().getClassName());
        // The program list is started with the current play list as a Serializable extra.
        assertNotNull(programList.getSerializableExtra("play_list"));
    }

    @Test
    public void landscapePlayer() throws Exception {
        playRow(0);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A known non-zero volume lets the mute check below see it restored.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        click(view("fragment_portrait"), R.id.btn_full_screen);
        // Full screen only requests landscape; the test then applies the landscape qualifier and
        // delivers the configuration change itself, after which the landscape fragment exists.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(app.getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
        View root = view("fragment_landscape");
        PlayerLandscapeSubFragment landscape = (PlayerLandscapeSubFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MainPagerActivity.TAB_PLAYER).getChildFragmentManager().findFragmentByTag("fragment_landscape");

        // the bars hide 5 s after a playing state arrives
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, root.findViewById(R.id.rl_top_media_player).getVisibility());

        // a drag shows the last picture whose start it has passed, and the audio stays where it was dragged
        SeekBar seekBar = (SeekBar) root.findViewById(R.id.seekBar);
        ViewPager slider = (ViewPager) root.findViewById(R.id.slider);
        int duration = helper.getDuration();
        int secondStart = helper.getImages().get(1).getStart() * 1000;
        PlayerTestSupport.drag(landscape, seekBar, duration * 7 / 10);
        // The drag aims at 70% of the duration and accepts 65% to 75%: with a 200000 ms track it
        // aims at 140000 and accepts 130000 to 150000.
        assertTrue(helper.getPosition() >= duration * 65 / 100 && helper.getPosition() <= duration * 75 / 100);
        assertEquals(1, slider.getCurrentItem());
        // Dragging back to 10% lands before the second picture's start, so the first picture
        // returns.
        PlayerTestSupport.drag(landscape, seekBar, duration / 10);
        assertTrue(helper.getPosition() >= duration / 10 && helper.getPosition() < secondStart);
        assertEquals(0, slider.getCurrentItem());
        // Idles until 500 ms after the second picture's start with no touch; the slider must turn
        // on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(secondStart + 500 - helper.getPosition()));
        assertEquals(1, slider.getCurrentItem());

        // Mute drops the music stream to 0, and unmute restores the earlier 5.
        click(root, R.id.btn_mute);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        click(root, R.id.btn_mute);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        click(root, R.id.btn_program_list);
        DialogFragment dialog = (DialogFragment) landscape.getFragmentManager().findFragmentByTag("play_list_dialog");
        // Choosing the third row in the landscape list plays today's third program and dismisses
        // the dialog.
        row((RecyclerView) dialog.getView().findViewById(R.id.recycler_view), 2).performClick();
        int id = today.get(2).getProgram_id();
        assertTrue(TestEnv.idleUntil(() -> helper.getCurrentProgram() != null && helper.getCurrentProgram().getProgram_id() == id, 5000));
        assertFalse(dialog.isAdded());

        click(root, R.id.btn_share);
        assertEquals("此版本不支持分享", ShadowToast.getTextOfLatestToast());
        click(root, R.id.btn_weixin);
        assertEquals("此版本不支持微信", ShadowToast.getTextOfLatestToast());

        click(root, R.id.btn_return);
        // Return asks for portrait orientation again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
    }

    @Test
    public void afterAPhoneLoginATapPlaysAProgramOnlyTheNewAccountHas() throws Exception {
        // The main screen is paused during the login so that its resume reloads the list under the
        // new account.
        controller.pause();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900139000");
        String sms = TestEnv.smsCode("13900139000", login.findViewById(R.id.btn_send_code)::performClick);
        EditText code = (EditText) login.findViewById(R.id.et_code);
        code.requestFocus();
        code.setText(sms);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(TestEnv.idleUntil(login::isFinishing, 10000));
        PreferenceHelper.putBoolean("is_phone_login", false); // so later tests' silent logins go by device again
        // the phone account has a program the device account has not, first in today's list
        TestEnv.post(UrlConstants.USER_SUBSCRIBE_ADD_URL, "pack_id", "102", "play_time", "06:00");
        // On resume the list holds today's programs plus the added pack 102, which comes first,
        // and tapping that row must play it.
        controller.resume();
        assertTrue(TestEnv.idleUntil(() -> list().getAdapter().getItemCount() == today.size() + 1, 10000));
        assertEquals(102, ((PortraitProgramAdapter) list().getAdapter()).getPackIdAt(0));
        playRow(0);
    }
}
