/*
 * Lets a click through to onViewClick, then ignores further clicks until a background thread has
 * slept delayMillis (500 by default) and re-enabled the listener.
 */
package com.peldetec.wl.baby.activity.player;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public static final int DEFAULT_DELAY = 500;
    private boolean enabled = true;
    private int delayMillis = DEFAULT_DELAY;

    public DebouncedClickListener() {
        super();
    }

    public DebouncedClickListener(int delayMillis) {
        super();
        this.delayMillis = delayMillis;
    }

    private class ReenableThread extends Thread {
        @Override
        public void run() {
            try {
                // The catch re-enables too, so an interrupted sleep cannot leave the listener
                // switched off for good.
                Thread.sleep(delayMillis);
                setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
                setEnabled(true);
            }
        }
    }

    private synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onClick(View v) {
        if (enabled) {
            // Disabling and starting the timer both come before onViewClick, so the listener
            // re-enables even if onViewClick throws.
            setEnabled(false);
            new ReenableThread().start();
            onViewClick(v);
        }
    }

    public abstract void onViewClick(View view);

}
