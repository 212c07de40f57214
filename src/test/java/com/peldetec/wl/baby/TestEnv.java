package com.peldetec.wl.baby;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.peldetec.wl.baby.activity.base.BaseNetCompatActivity;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.alarm.Alarm;
import com.peldetec.wl.baby.model.alarm.AlarmBackDataBean;
import com.peldetec.wl.baby.model.alarm.AlarmBean;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.model.db.Statictis;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.service.MediaService;

import com.peldetec.wl.baby.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test harness: one stub server per JVM, devices and logins, direct calls to it, and a bounded wait on the main looper. */
public final class TestEnv {
    private static int devices;

    private TestEnv() {
    }

    /** Robolectric's own TabHost shadow draws no tab indicators: run the real TabHost (robolectric.properties). */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /**
     * Tests share the main looper, and a test may end with Volley requests running: cancel them before the next
     * test's start idles the looper, so their replies don't reach a torn-down app (META-INF/services). What other
     * threads of the last test (image loading, player timers) posted after its end is dropped too.
     */
    public static class CancelLeftRequests implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            MyApplication app = MyApplication.getInstance();
            if (app != null) {
                app.getDataHelper().getRequestQueue(app).cancelAll(request -> true);
            }
            ShadowPausedLooper.resetLoopers();
        }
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

    /** A new device id (the server knows nothing of it yet), no token and the player's flags cleared. */
    public static Application freshDevice(String name) {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, name + "-" + (++devices));
        MyApplication.token = null;
        MyApplication.babyDialogPending = false; // the player's flags start cleared, as in a new process
        MyApplication.hasBaby = false;
        MyApplication.needRefreshHomePage = false;
        return app;
    }

    /** The app's silent login, run by the given screen with no token; true once a token came. */
    public static boolean login(Class<? extends BaseNetCompatActivity> screen) {
        startServer();
        MyApplication.token = null;
        Robolectric.buildActivity(screen).setup().get().login();
        return idleUntil(() -> MyApplication.token != null, 10000);
    }

    /** POSTs token_id=MyApplication.token and the key/value pairs as a form to the stub server; returns the reply. */
    public static String post(String url, String... keyValues) {
        try {
            StringBuilder body = new StringBuilder("token_id=" + MyApplication.token);
            for (int i = 0; i < keyValues.length; i += 2) {
                body.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            try (InputStream in = c.getInputStream()) {
                return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Adds the ring to the user's list on the stub server; returns its remote id. */
    public static int addRing(Alarm a) {
        a.setOper_type(0);
        String reply = post(UrlConstants.UPDATE_RING_LIST_URL, "update_data", FastJsonHelper.toJson(Collections.singletonList(a)));
        return FastJsonHelper.fromJson(reply, AlarmBackDataBean.class).getAdd_ring_list().get(0).getRemote_id();
    }

    /** The user's rings on the stub server, filtered by the key/value pairs (e.g. "type", "0"). */
    public static List<Alarm> rings(String... keyValues) {
        List<Alarm> items = FastJsonHelper.fromJson(post(UrlConstants.RING_LIST_URL, keyValues), AlarmBean.class).getItem();
        return items != null ? items : new ArrayList<Alarm>();
    }

    /** The message of the WarningDialogFragment shown under the tag, once its view is up; its button with the given id is then clicked. */
    public static String answerWarning(FragmentActivity a, String tag, int button) {
        idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null, 3000);
        View dialog = a.getSupportFragmentManager().findFragmentByTag(tag).getView();
        String message = ((TextView) dialog.findViewById(R.id.tv_warning_message)).getText().toString();
        dialog.findViewById(button).performClick();
        idleUntil(() -> false, 100);
        return message;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs send with stdout caught and returns the SMS code the stub server prints there for the phone. */
    public static String smsCode(String phone, Runnable send) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        Matcher sms = Pattern.compile(phone + " 的验证码: (\\d{6})").matcher("");
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            send.run();
            assertTrue(idleUntil(() -> sms.reset(log.toString("UTF-8")).find(), 10000));
        } finally {
            System.setOut(stdout);
        }
        return sms.group(1);
    }

    /** Robolectric creates no service on bindService: hand the app's bind of MediaService a real one. */
    public static MediaService bindMediaService() {
        Application app = RuntimeEnvironment.getApplication();
        MediaService service = Robolectric.setupService(MediaService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class), service.onBind(null));
        return service;
    }

    /** Robolectric creates no service on bindService: the app's first bind of MediaService creates a real one as it connects. */
    public static void createMediaServiceOnBind() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class), new Binder() {
            private IBinder service;

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                if (service == null) {
                    service = Robolectric.setupService(MediaService.class).onBind(null);
                }
                return service.queryLocalInterface(descriptor);
            }
        });
    }

    /** Whether the app's statistics table holds a row of the kind (its "p" column). */
    public static boolean hasStatistic(String kind) {
        for (Statictis s : new DBManager(RuntimeEnvironment.getApplication()).getStatistics()) {
            if (kind.equals(s.getP())) {
                return true;
            }
        }
        return false;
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
