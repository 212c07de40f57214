package com.peldetec.wl.baby.activity.alarm;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class SoundAddClickListener implements View.OnClickListener {

    SoundAddClickListener(SoundRecordActivity soundcordActivity) {
        this.activity = soundcordActivity;
    }

    @Override
    public void onClick(View view) {
        // Playback stops and focus is released before the recording popup opens.
        activity.audioManager.abandonAudioFocus(activity.focusListener);
        if (activity.player != null) {
            activity.player.pause();
        }
        if (!activity.hasRingSelected) {
            activity.adapter.stopPlayback();
        }
        activity.ringListHelper = new RecordPopupWindow(activity, activity.getSupportFragmentManager(), new RecordedPathListener(this));
        activity.ringListHelper.setFocusable(true);
        activity.ringListHelper.setBackgroundDrawable(new BitmapDrawable());
        activity.ringListHelper.setOutsideTouchable(true);
        // 17 is Gravity.CENTER. The background drawable lets outside touches close the popup.
        activity.ringListHelper.showAtLocation(activity.getWindow().getDecorView(), 17, 0, 0);
    }

    final SoundRecordActivity activity;
}
