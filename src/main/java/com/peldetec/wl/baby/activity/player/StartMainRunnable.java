/*
 * Opens the main pager screen from the splash screen and finishes the splash, so going back does
 * not return to it.
 */
package com.peldetec.wl.baby.activity.player;

import android.content.Intent;

class StartMainRunnable implements Runnable {
    final AppSplashActivity activity;

    StartMainRunnable(AppSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intentMain = new Intent(activity, MainPagerActivity.class);
        activity.startActivity(intentMain);
        activity.finish();
    }
}
