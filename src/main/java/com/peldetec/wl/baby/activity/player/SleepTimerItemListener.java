/*
 * Receives the sleep timer wheel's selection and only logs the chosen index under the "debug" tag;
 * it changes no state.
 */
package com.peldetec.wl.baby.activity.player;

import android.util.Log;

import com.peldetec.wl.baby.custom_view.wheel.OnItemSelectedListener;

class SleepTimerItemListener implements OnItemSelectedListener {
    final SleepTimerFragment fragment;

    SleepTimerItemListener(SleepTimerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int i) {
        Log.d("debug", "Item " + i);
    }
}
