/*
 * Opens the recording popup from SoundRecordActivity after releasing audio focus and pausing any
 * preview.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;

class SoundAddClickListener implements View.OnClickListener {

    SoundAddClickListener(SoundRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.audioManager.abandonAudioFocus(activity.focusListener);
        if (activity.player != null) {
            activity.player.pause();
        }
        // The list preview is stopped only when hasRingSelected is false, which is the state set
        // when the built-in ring row is chosen.
        if (!activity.hasRingSelected) {
            activity.adapter.stopPlayback();
        }
        // A new popup replaces any earlier one held in recordPopup, and its path comes back
        // through RecordedPathListener.
        activity.recordPopup = new RecordPopupWindow(activity, activity.getSupportFragmentManager(), new RecordedPathListener(this));
        activity.recordPopup.setFocusable(true);
        // Replaces the translucent black background set in the popup's constructor.
        activity.recordPopup.setBackgroundDrawable(new BitmapDrawable());
        activity.recordPopup.setOutsideTouchable(true);
        // The background drawable lets outside touches close the popup.
        activity.recordPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    final SoundRecordActivity activity;
}
