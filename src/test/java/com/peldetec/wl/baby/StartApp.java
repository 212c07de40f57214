/*
 * Runs the app's cold start under Robolectric against a local stub server. It launches the splash
 * screen as the launcher would, follows it to the screen it starts, waits for a login token, then
 * prints every visible text and saves a PNG of the window. The order matters: the server must be
 * up and the media service bind routed before any activity is built.
 */
package com.peldetec.wl.baby;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetec.wl.baby.activity.player.AppSplashActivity;
import com.peldetec.wl.baby.activity.player.MainPagerActivity;
import com.peldetec.wl.baby.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start: the stub server, the launcher's AppSplashActivity, then MainPagerActivity after the
 * silent login; prints what shows and writes target/start-screen.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stub server: " + TestEnv.startServer());
        // Robolectric's media player reads no audio file: each source's length is the host's to give.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(150000, 0));
        TestEnv.createMediaServiceOnBind();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup drives the activity through create, start, resume and layout.
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class, launcher).setup().get();
        // Advances the paused main looper by 2 seconds and runs the tasks due in that span, so a
        // delayed start of the next screen can fire.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Null if the splash started nothing within that window.
        Intent next = shadowOf(splash).getNextStartedActivity();
        final Activity main = Robolectric.buildActivity(MainPagerActivity.class, next).setup().get();
        // Waits up to 15 seconds for the silent login to set the token.
        TestEnv.idleUntil(() -> MyApplication.token != null, 15000);
        // The condition never holds, so this only pumps the looper for 3 seconds, letting replies
        // and layout settle.
        TestEnv.idleUntil(() -> false, 3000);
        System.out.println("showing: " + main.getClass().getSimpleName() + ", token " + MyApplication.token);
        print(main.getWindow().getDecorView(), "  ");
        View decor = main.getWindow().getDecorView();
        // At w360dp-h640dp-xxhdpi the screen is 1080 by 1920 pixels (360 and 640 times density 3);
        // a zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels.
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        assertTrue(png.length() > 0);
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses print too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the parent's indent, so the output is a flat list in layout order.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
