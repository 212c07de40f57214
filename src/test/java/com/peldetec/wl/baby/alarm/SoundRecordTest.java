/*
 * Drives SoundRecordActivity under Robolectric through its recording popup. The helpers work as a
 * group: open starts the screen with a ring path, record clicks through the popup until its clock
 * shows one second, and popupField reads private RecordPopupWindow state by reflection to get the
 * recorded file or the current MediaPlayer. The first test records, rerecords, saves, selects and
 * deletes a ring, and checks the path the screen hands back. The second checks that replaying
 * releases the finished player, and that a rerecord after playback makes no invalid-state call on
 * the player. Both tests call AlarmTestSupport.login before opening the screen.
 */
package com.peldetec.wl.baby.alarm;

import static com.peldetec.wl.baby.TestEnv.answerWarning;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.TestEnv;
import com.peldetec.wl.baby.activity.alarm.RecordPopupWindow;
import com.peldetec.wl.baby.activity.alarm.SoundRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SoundRecordTest {

    /**
     * The ring_path extra is the ring the screen starts with. The tests pass "default" for none,
     * or a recorded path, which makes that ring's row come up selected.
     */
    static SoundRecordActivity open(String ringPath) {
        Intent intent = new Intent().setClassName("com.peldetec.wl.baby", SoundRecordActivity.class.getName());
        // setup() runs create, start and resume, so the views can be queried as soon as this
        // returns.
        return Robolectric.buildActivity(SoundRecordActivity.class, intent.putExtra("ring_path", ringPath)).setup().get();
    }

    /** Records from the microphone for about two seconds and returns the recording popup's view. */
    static View record(SoundRecordActivity a) {
        a.findViewById(R.id.tv_record).performClick();
        // The popup is the latest one the application shadow recorded, so this lookup must come
        // right after the click that showed it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = popup.getContentView();
        v.findViewById(R.id.ib_record_start).performClick();
        TextView clock = (TextView) v.findViewById(R.id.tv_start_record);
        // Polls for up to 5000 ms until the clock reads one second, so every recording is at least
        // that long. The assertion fails if the clock never gets there.
        assertTrue(TestEnv.idleUntil(() -> clock.getText().toString().equals("00:01"), 5000));
        // The same button stops the recording; after that the ensure button must show the save
        // label.
        v.findViewById(R.id.ib_record_start).performClick();
        assertEquals("保存", ((TextView) v.findViewById(R.id.tv_record_ensure)).getText().toString());
        return v;
    }

    /** Makes the file unreadable for the player, as when it was deleted. */
    static void deleted(String path) {
        // ShadowMediaPlayer throws the registered IOException when setDataSource is given this
        // data source, so any later attempt to play the path fails as if the file were gone.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("No such file or directory"));
    }

    /** A field of the latest recording popup (it has no getters). */
    static Object popupField(String name) throws Exception {
        // getDeclaredField only sees fields declared on RecordPopupWindow itself. field.get then
        // needs the latest popup to be a RecordPopupWindow, and throws otherwise.
        Field field = RecordPopupWindow.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    static String recordedFile() throws Exception {
        // The file that the most recent record call wrote.
        return (String) popupField("filePath");
    }

    @Test
    public void recordPlayRerecordSaveSelectAndDelete() throws Exception {
        AlarmTestSupport.login();
        SoundRecordActivity a = open("default");
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rcv_add_sound);
        // No recorded rings exist yet, so the list starts empty.
        assertEquals(0, list.getAdapter().getItemCount());

        View popup = record(a);
        // After recording, ib_record_end plays the file, and the popup stays showing while it
        // plays.
        popup.findViewById(R.id.ib_record_end).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        popup.findViewById(R.id.tv_record_re).performClick();
        // Confirming the rerecord prompt sends the ensure button back to the cancel label until a
        // new take is recorded.
        assertEquals("确定重新录制吗?", answerWarning(a, "sound_record", R.id.btn_warning_commit));
        assertEquals("取消", ((TextView) popup.findViewById(R.id.tv_record_ensure)).getText().toString());
        popup = record(a);
        // Saving the second take adds one row, named with the number 1 as the first saved ring.
        popup.findViewById(R.id.tv_record_ensure).performClick();
        TestEnv.idleUntil(() -> list.getChildCount() == 1, 5000);
        assertEquals("铃音1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_sound_name)).getText().toString());

        popup = record(a);
        // A recording that can't be read back is not played: the play button stays up.
        deleted(recordedFile());
        popup.findViewById(R.id.ib_record_end).performClick();
        ImageView play = (ImageView) popup.findViewById(R.id.ib_record_end);
        assertEquals(R.drawable.record_play_btn, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Cancelling and confirming exit drops this third take, so the list still holds only the
        // saved ring.
        popup.findViewById(R.id.tv_record_cancle).performClick();
        assertEquals("确认退出吗?", answerWarning(a, "sound_record", R.id.btn_warning_commit));
        assertEquals(1, list.getAdapter().getItemCount());

        // Tapping the row selects it, and going back returns its path as count_path, a numbered
        // file under BabyRecord.
        list.getChildAt(0).performClick();
        a.findViewById(R.id.tv_sound_record_back).performClick();
        String path = shadowOf(a).getResultIntent().getStringExtra("count_path");
        assertTrue(path, path.matches(".*/BabyRecord/\\d+\\.3pg"));

        SoundRecordActivity again = open(path);
        RecyclerView rings = (RecyclerView) again.findViewById(R.id.rcv_add_sound);
        TestEnv.idleUntil(() -> rings.getChildCount() == 1, 5000);
        // The row for the path the screen was opened with comes up selected.
        assertEquals(View.VISIBLE, rings.getChildAt(0).findViewById(R.id.iv_sound_select).getVisibility());
        // A ring whose file is gone is selected again without being played.
        deleted(path);
        // Two taps on the missing file still leave the row selected; neither tap may turn the
        // selection off.
        rings.getChildAt(0).performClick();
        rings.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, rings.getChildAt(0).findViewById(R.id.iv_sound_select).getVisibility());
        // Deleting the only ring (long press and confirm) empties the list. Going back then
        // reports "default", since the selected ring no longer exists.
        rings.getChildAt(0).performLongClick();
        answerWarning(again, "add_sound", R.id.btn_warning_commit);
        assertEquals(0, rings.getAdapter().getItemCount());
        again.onBackPressed();
        assertEquals("default", shadowOf(again).getResultIntent().getStringExtra("count_path"));
        // A fresh screen on "default" shows the start-ring icon.
        assertFalse(open("default").findViewById(R.id.iv_start_ring).getVisibility() != View.VISIBLE);
    }

    @Test
    public void playingAgainReleasesTheFinishedPlayer_stoppedPlaybackThenRerecord() throws Exception {
        AlarmTestSupport.login();
        SoundRecordActivity a = open("default");
        View popup = record(a);
        View play = popup.findViewById(R.id.ib_record_end);
        play.performClick();
        // Keeps a handle on the first player before the popup replaces it.
        MediaPlayer finished = (MediaPlayer) popupField("player");
        // Five seconds of main-looper time let the first playback run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        play.performClick();
        // Playing again must have released the finished player, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());

        // A device's player throws when stop() reaches it after a reset; Robolectric's is told to do the same.
        shadowOf((MediaPlayer) popupField("player")).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // Plays once more, with the stricter player, before the rerecord.
        play.performClick();
        popup.findViewById(R.id.tv_record_re).performClick();
        assertEquals("确定重新录制吗?", answerWarning(a, "sound_record", R.id.btn_warning_commit));
        // After the confirmed rerecord, the clock shows its initial tap-to-record prompt.
        assertEquals("点击开始录制", TestEnv.text(popup, R.id.tv_start_record));
    }
}
