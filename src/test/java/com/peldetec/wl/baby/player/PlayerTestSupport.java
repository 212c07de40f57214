package com.peldetec.wl.baby.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.peldetec.wl.baby.TestEnv;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** A fresh device with the player's flags cleared and the media service bindable; a throttled click; a seek bar drag. */
final class PlayerTestSupport {
    private PlayerTestSupport() {
    }

    /** A new device id (the server knows nothing of it yet), and the media service made when the app binds it. */
    static Application freshDevice() {
        Application app = TestEnv.freshDevice("player-test");
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(150000, 0));
        TestEnv.createMediaServiceOnBind();
        return app;
    }

    static void click(View root, int id) throws InterruptedException {
        Thread.sleep(250); // ClickThrottle
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drags the seek bar to the position (ms). The player's picture-finding thread reads the position before the
     * main looper has applied the seek, as a device's slower seek would; then the looper runs its follow-up tasks for 3 s.
     */
    static void drag(SeekBar.OnSeekBarChangeListener player, SeekBar seekBar, int position) throws InterruptedException {
        player.onProgressChanged(seekBar, position, true);
        player.onStopTrackingTouch(seekBar);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith("com.peldetec.wl.baby.activity.player.")) {
                thread.join(3000);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
