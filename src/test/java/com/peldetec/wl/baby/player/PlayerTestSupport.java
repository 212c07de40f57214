package com.peldetec.wl.baby.player;

import android.app.Application;
import android.provider.Settings;

import com.peldetec.wl.baby.TestEnv;
import com.peldetec.wl.baby.activity.player.PlayHistoryActivity;
import com.peldetec.wl.baby.app.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** A fresh device with the media service bindable, and direct calls to the stub server. */
final class PlayerTestSupport {
    private static int devices;

    private PlayerTestSupport() {
    }

    /** A new device id (the server knows nothing of it yet), and the media service ready to bind. */
    static Application freshDevice() {
        TestEnv.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "player-test-" + (++devices));
        MyApplication.token = null;
        MyApplication.isShowingGuide = false;
        MyApplication.isMusicPlaying = false;
        MyApplication.isUpdateAvailable = false;
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(150000, 0));
        TestEnv.bindMediaService();
        return app;
    }

    /** The app's silent login, run by a screen that has no token yet. */
    static void login() {
        Robolectric.buildActivity(PlayHistoryActivity.class).setup().get().login();
        TestEnv.idleUntil(() -> MyApplication.token != null, 10000);
    }

    static String api(String query) throws Exception {
        try (InputStream in = new URL(TestEnv.startServer() + "/index.php?g=Babyapi&m=MapiV1&a=" + query
                + "&token_id=" + MyApplication.token).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
