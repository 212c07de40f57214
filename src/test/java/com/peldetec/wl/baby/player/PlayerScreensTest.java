/*
 * Exercises the screens reached from the player under Robolectric: the baby-info dialog a new
 * device must fill in, the full-screen player, the play history and the play-list manager. Each
 * test starts from PlayerTestSupport's fresh device and keeps the app's MediaServiceClient,
 * through which playback state, the current program and the play list are read. Tests that play
 * audio first log in and bind the media service. Lists are driven through PlayerTabTest.row, which
 * lays the RecyclerView out so view holders exist, and swipes call the ItemTouchHelper callback
 * directly. Playback and history changes arrive asynchronously and are awaited with bounded polls.
 */
package com.peldetec.wl.baby.player;

import static com.peldetec.wl.baby.player.PlayerTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.TestEnv;
import com.peldetec.wl.baby.activity.dialog.PersonalInfoDialog;
import com.peldetec.wl.baby.activity.player.FullScreenPlayerActivity;
import com.peldetec.wl.baby.activity.player.MainPagerActivity;
import com.peldetec.wl.baby.activity.player.PlayHistoryActivity;
import com.peldetec.wl.baby.activity.player.ProgramListActivity;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.PlayHistoryV2;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.homepage.HomePageBean;
import com.peldetec.wl.baby.model.homepage.PlayList;
import com.peldetec.wl.baby.model.program.SubPackage;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.service.MediaServiceClient;
import com.peldetec.wl.baby.service.PlayerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The screens that open from the player: baby dialog, full-screen player, play history, play-list manager. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {
    private Application app;
    /**
     * Taken from MyApplication, so the checks read the same player state that the screens drive.
     */
    private MediaServiceClient helper;

    @Before
    public void freshDevice() {
        app = PlayerTestSupport.freshDevice();
        helper = MyApplication.getInstance().getServiceHelper();
    }

    /**
     * Idling the main looper after bindMediaService lets the connection callbacks run before a
     * test starts playback.
     */
    private void loginAndBind() {
        TestEnv.login(PlayHistoryActivity.class);
        helper.bindMediaService();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Swipes a row without touch events: the list's last item decoration is expected to be its
     * ItemTouchHelper, whose private mCallback is read by reflection and told the row was swiped
     * left. row() lays the list out first so a view holder for the position exists; without it,
     * findViewHolderForAdapterPosition returns null.
     */
    private static void swipe(RecyclerView list, int position) {
        ItemTouchHelper touchHelper = (ItemTouchHelper) list.getItemDecorationAt(list.getItemDecorationCount() - 1);
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(touchHelper, "mCallback");
        PlayerTabTest.row(list, position);
        callback.onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
    }

    /**
     * Builds an episode of package 101; canPlay 0 marks an episode the full-screen test expects to
     * be left out of the player's list and of the next button.
     */
    private static SubPackage episode(int programId, String name, int canPlay) {
        SubPackage sub = new SubPackage();
        sub.setProgram_id(programId);
        sub.setPackage_id(101);
        sub.setName(name);
        sub.setCan_play(canPlay);
        return sub;
    }

    /**
     * Opens the database on each call and closes it again, so it can run inside repeated polls. It
     * returns the newest-listed history's program id, or -1 when there is none, which matches no
     * program used here.
     */
    private int historyProgram() {
        DBManager db = new DBManager(app);
        List<PlayHistoryV2> histories = db.getPlayHistories();
        db.close();
        return histories.isEmpty() ? -1 : histories.get(0).getProgram_id();
    }

    @Test
    public void aNewDeviceIsAskedForTheBabyOnceAndNotAfterBinding() throws Exception {
        Robolectric.buildActivity(MainPagerActivity.class).setup();
        Intent next = null;
        // Each pass hands idleUntil a condition that never holds, with a 100 ms limit, then checks
        // for a started activity; if none starts within 10 s, next stays null and the next line
        // fails.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            TestEnv.idleUntil(() -> false, 100);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(PersonalInfoDialog.class.getName(), next.getComponent().getClassName());

        PersonalInfoDialog dialog = Robolectric.buildActivity(PersonalInfoDialog.class, next).setup().get();
        View root = dialog.getWindow().getDecorView();
        // Back is swallowed: the dialog must be completed before it can close.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        ((EditText) dialog.findViewById(R.id.et_user_name)).setText("豆豆");
        click(root, R.id.tv_user_age);
        // The date popup is confirmed without changing the date, so the picker's default is saved.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.sel_date_button).performClick();
        click(root, R.id.rb_boy);
        click(root, R.id.btn_ok);
        // The dialog finishing marks the save as done, after which the name appears in the global
        // record.
        assertTrue(TestEnv.idleUntil(dialog::isFinishing, 5000));
        assertEquals("豆豆", MyApplication.babyInfo.getName());

        // the next start logs in again: the server now has the baby, and no dialog opens
        TestEnv.login(PlayHistoryActivity.class);
        // Both flags are set after this login, yet no dialog starts below, so the pending flag
        // alone does not open it once a baby exists.
        assertTrue(MyApplication.babyDialogPending && MyApplication.hasBaby);
        Robolectric.buildActivity(MainPagerActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void fullScreenPlayerPlaysThePackageEpisodes() throws Exception {
        loginAndBind();
        ArrayList<SubPackage> episodes = new ArrayList<>();
        episodes.add(episode(1011, "小星星", 1));
        episodes.add(episode(1012, "两只老虎", 1));
        // The third episode has can_play 0; below, next stops at the second and the list dialog
        // holds only two rows.
        episodes.add(episode(1013, "世上只有妈妈好", 0));
        Intent intent = new Intent(app, FullScreenPlayerActivity.class).putExtra("package_id", 101)
                .putExtra("program_seg_id", 1011).putExtra("program_name", "小星星").putExtra("package_name", "经典儿歌")
                .putExtra("position", 0).putParcelableArrayListExtra("sub_programs", episodes);
        FullScreenPlayerActivity player = Robolectric.buildActivity(FullScreenPlayerActivity.class, intent).setup().get();
        View root = player.getWindow().getDecorView();
        assertTrue(TestEnv.idleUntil(() -> helper.getPlayerState().getState() == PlayerState.STATE_STARTED, 5000));
        assertEquals(3145728, helper.getPlayerState().getMode());
        // Playing an episode records it as the newest play history, polled here by program id.
        assertTrue(TestEnv.idleUntil(() -> historyProgram() == 1011, 3000));

        click(root, R.id.btn_next_play);
        assertEquals("两只老虎", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(TestEnv.idleUntil(() -> historyProgram() == 1012, 3000));
        // With no playable episode after the second, next shows the last-episode prompt.
        click(root, R.id.btn_next_play);
        assertEquals("已是最后一期！", ((TextView) player.findViewById(R.id.tv_prompt_msg)).getText().toString());

        click(root, R.id.btn_program_list);
        DialogFragment list = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("play_list_dialog");
        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Choosing the first row replays 1011; the looper is idled so the choice is delivered
        // before the history poll.
        PlayerTabTest.row(rows, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestEnv.idleUntil(() -> historyProgram() == 1011, 3000));

        // The play-completed broadcast moves the player on to the following episode, which becomes
        // the newest history and starts playing.
        player.sendBroadcast(new Intent("com.peldetec.wl.baby.playback_play_completed"));
        assertTrue(TestEnv.idleUntil(() -> historyProgram() == 1012, 3000));
        assertTrue(TestEnv.idleUntil(() -> helper.getPlayerState().getState() == PlayerState.STATE_STARTED, 5000));

        click(root, R.id.ck_good);
        assertTrue(TestEnv.idleUntil(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The praise is recorded in the local database under the playing program, 1012.
        assertEquals(1, new DBManager(app).getPraise(1012));
        click(root, R.id.btn_sleeping);
        assertTrue(helper.getPlayerState().isSleeping());
        click(root, R.id.tgBtn_recycle);
        assertTrue(helper.getPlayerState().isRecycle());
        SeekBar seekBar = (SeekBar) player.findViewById(R.id.seekBar);
        // Dragging to 105000 ms seeks the audio there and turns the slider to its second page.
        PlayerTestSupport.drag(player, seekBar, 105000);
        assertTrue(helper.getPosition() >= 105000);
        assertEquals(1, ((ViewPager) player.findViewById(R.id.slider)).getCurrentItem());

        click(root, R.id.btn_share);
        assertEquals("此版本不支持分享", ShadowToast.getTextOfLatestToast());
        click(root, R.id.btn_return);
        assertTrue(player.isFinishing());
    }

    @Test
    public void playHistoryListsSwipesClearsAndReplays() throws Exception {
        loginAndBind();
        DBManager db = new DBManager(app);
        // Two histories: i=0 gives package 101 and program 1011, i=1 gives package 201 and program
        // 2011; the second has the later play time and is listed first.
        for (int i = 0; i < 2; i++) {
            PlayHistoryV2 history = new PlayHistoryV2();
            history.package_id = 101 + i * 100;
            history.program_id = 1011 + i * 1000;
            history.package_name = i == 0 ? "经典儿歌" : "睡前故事";
            history.play_time_str = "2024-01-0" + (i + 1) + " 08:00:00";
            db.savePlayHistory(history);
        }
        PlayHistoryActivity screen = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("睡前故事", ((TextView) PlayerTabTest.row(list, 0).findViewById(R.id.tv_program_name)).getText().toString());

        // Swiping row 0 deletes that history from the database, leaving the 1011 entry.
        swipe(list, 0);
        assertEquals(1, db.getPlayHistories().size());
        PlayerTabTest.row(list, 0).performClick();
        // The player starts only after asynchronous work, so the start is polled for; the intent
        // carries program 1011 and all three episodes of package 101.
        assertTrue(TestEnv.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 5000));
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(FullScreenPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1011, play.getIntExtra("program_seg_id", 0));
        assertEquals(3, play.getParcelableArrayListExtra("sub_programs").size());

        // Clearing asks for confirmation; confirming empties the database and shows the empty
        // label.
        click(screen.getWindow().getDecorView(), R.id.tv_clear);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(db.getPlayHistories().isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void programListPlaysUnsubscribesAndResets() throws Exception {
        loginAndBind();
        // The home reply's play list is installed in the service and handed to the screen as a
        // Serializable extra, so both start from the same programs.
        PlayList playList = FastJsonHelper.fromJson(TestEnv.post(UrlConstants.HOME_URL), HomePageBean.class).getPlayList();
        helper.setPlayList(playList);
        Intent intent = new Intent(app, ProgramListActivity.class).putExtra("play_list", (java.io.Serializable) playList);
        ProgramListActivity screen = Robolectric.buildActivity(ProgramListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);

        int second = playList.getPack_list().get(1).getProgram_id();
        PlayerTabTest.row(list, 1).performClick();
        // The row's program must become the service's current program, which can be null before
        // then.
        assertTrue(TestEnv.idleUntil(() -> helper.getCurrentProgram() != null && helper.getCurrentProgram().getProgram_id() == second, 5000));

        int removed = playList.getPack_list().get(0).getPack_id();
        swipe(list, 0);
        // Swiping unsubscribes on the server, so the home reply is polled until that pack is gone.
        // The search text ends with a comma so one id cannot match a longer one: for id 101 it
        // looks for "pack_id":101, which a pack_id of 1012 does not contain.
        assertTrue(TestEnv.idleUntil(() -> !TestEnv.post(UrlConstants.HOME_URL).contains("\"pack_id\":" + removed + ","), 5000));
        assertEquals(2, list.getAdapter().getItemCount());

        // Reset brings the list back to three rows and the pack back into the home reply.
        click(screen.getWindow().getDecorView(), R.id.tv_reset);
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getItemCount() == 3, 5000));
        assertTrue(TestEnv.post(UrlConstants.HOME_URL).contains("\"pack_id\":" + removed + ","));
    }

    @Test
    public void programListOpenedBeforeThePlayListCameFollowsThePlayerAndFillsOnReset() throws Exception {
        loginAndBind();
        // the portrait player's list button before its play list has come: no "play_list" extra
        ProgramListActivity screen = Robolectric.buildActivity(ProgramListActivity.class, new Intent(app, ProgramListActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // The play list reaches the service only after the screen exists, so the screen can learn
        // of it only from the player.
        helper.setPlayList(FastJsonHelper.fromJson(TestEnv.post(UrlConstants.HOME_URL), HomePageBean.class).getPlayList());
        shadowOf(Looper.getMainLooper()).idle(); // the player's state broadcast reaches the screen

        click(screen.getWindow().getDecorView(), R.id.tv_reset);
        // The adapter may still be null because no list was passed in; reset must fill it with all
        // three rows.
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 5000));
    }
}
