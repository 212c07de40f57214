/*
 * Audio focus listener for the recording popup that ignores every focus change; the popup
 * reference is only stored.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.media.AudioManager;

class AudioFocusIgnoringListener implements AudioManager.OnAudioFocusChangeListener {

    AudioFocusIgnoringListener(RecordPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    final RecordPopupWindow popup;
}
