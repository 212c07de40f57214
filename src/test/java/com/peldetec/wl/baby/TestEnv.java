package com.peldetec.wl.baby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.TabHost;

import com.peldetec.wl.baby.service.MediaService;

import com.peldetec.wl.baby.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.concurrent.Callable;

/** Test harness: one stub server per JVM, and a bounded wait for Volley's replies on the main looper. */
public final class TestEnv {

    private TestEnv() {
    }

    /** Robolectric's own TabHost shadow draws no tab indicators: run the real TabHost (robolectric.properties). */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** Starts the stub server once and points UrlConstants' hosts at it (before UrlConstants loads). */
    public static synchronized String startServer() {
        String host = System.getProperty("baby.api.host");
        if (host == null) {
            StubServer server = StubServer.start(0);
            host = "http://127.0.0.1:" + server.getPort();
            System.setProperty("baby.api.host", host);
            System.setProperty("baby.image.host", host);
        }
        return host;
    }

    /** Robolectric creates no service on bindService: hand the app's bind of MediaService a real one. */
    public static MediaService bindMediaService() {
        Application app = RuntimeEnvironment.getApplication();
        MediaService service = Robolectric.setupService(MediaService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class), service.onBind(null));
        return service;
    }

    /** Idles the main looper until the condition holds or the time is up; returns the condition's last value. */
    public static boolean idleUntil(Callable<Boolean> condition, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
                if (System.currentTimeMillis() > deadline) {
                    return false;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
