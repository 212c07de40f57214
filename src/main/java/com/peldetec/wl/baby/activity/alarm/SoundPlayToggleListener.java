/*
 * Toggles the built-in ring row in SoundRecordActivity. Choosing it clears every list selection
 * and plays the bundled raw sound; choosing it again deselects it and stops that sound.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import com.peldetec.wl.baby.R;

class SoundPlayToggleListener implements View.OnClickListener {

    SoundPlayToggleListener(SoundRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any list preview stops first, in both branches.
        activity.adapter.stopPlayback();

        // Focus is requested before the branch, so deselecting requests it too.
        int focus = activity.audioManager.requestAudioFocus(activity.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // True here means the built-in ring is not the current choice, so this branch selects it.
        if (activity.hasRingSelected) {
            activity.ringLayout.setBackgroundColor(Color.parseColor("#F3FFDD"));
            activity.hasRingSelected = false;
            for (int i = 0; i < activity.selectedFlags.size(); i++) {
                activity.selectedFlags.set(i, Boolean.valueOf(false));
            }
            activity.adapter.updateData(activity.ringPaths, activity.selectedFlags);
            // MediaPlayer.create returns an already prepared player, or null on failure, hence the
            // null check.
            activity.player = MediaPlayer.create(activity, R.raw.baby);
            // Plays only when the request returned AUDIOFOCUS_REQUEST_GRANTED.
            if (activity.player != null && focus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                activity.player.start();
            }
            activity.ringIcon.setVisibility(View.VISIBLE);
        } else {
            // In the deselect branch, stopPlayer ends the bundled sound, and hasRingSelected set
            // true with the hidden icon marks the ring as not chosen.
            activity.stopPlayer();

            activity.ringLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            activity.hasRingSelected = true;
            activity.ringIcon.setVisibility(View.INVISIBLE);
        }
    }

    final SoundRecordActivity activity;
}
