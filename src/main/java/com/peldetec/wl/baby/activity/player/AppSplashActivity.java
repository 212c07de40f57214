/*
 * Splash screen that shows its layout, then posts StartMainRunnable on a Handler to run after
 * SPLASH_DELAY.
 */
package com.peldetec.wl.baby.activity.player;

import android.os.Bundle;
import android.os.Handler;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.base.BaseCompatActivity;

/**
 * 启动页，稍后进入主页
 */
public class AppSplashActivity extends BaseCompatActivity {

    /**
     * Milliseconds: 1500 is 1.5 seconds.
     */
    private static final long SPLASH_DELAY = 1500;
    private final Handler handler = new Handler();
    private final StartMainRunnable startMain = new StartMainRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_splash);
        handler.postDelayed(startMain, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable keeps startMain from running after the activity has been
        // destroyed early.
        handler.removeCallbacks(startMain);
        super.onDestroy();
    }
}
