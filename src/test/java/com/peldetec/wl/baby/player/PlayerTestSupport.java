package com.peldetec.wl.baby.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.peldetec.wl.baby.TestEnv;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A fresh device with the player's flags cleared and the media service bindable; a throttled click. */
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
}
