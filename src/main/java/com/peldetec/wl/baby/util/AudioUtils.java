/*
 * Mutes or unmutes the music stream through the system AudioManager: true mutes, false unmutes.
 */
package com.peldetec.wl.baby.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioUtils {

    public static void setMute(boolean isMute, Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, isMute);
    }

}
