/*
 * Forwards every broadcast it receives to CountService by retargeting the same intent, so the
 * service gets the original action and extras unchanged.
 */
package com.peldetec.wl.baby.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldetec.wl.baby.activity.alarm.CountService;

public class AlarmReceiver extends BroadcastReceiver {
    private Context mContext;
    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        intent.setClass(mContext, CountService.class);
        mContext.startService(intent);
    }

}
