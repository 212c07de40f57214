/*
 * Turns each message into a notification refresh: it reads the PlayerState parcelled under
 * media_play_state and passes its image path, title, subtitle and state to
 * MediaService.showNotification.
 */
package com.peldetec.wl.baby.service;

import android.os.Handler;
import android.os.Message;

class PlayStateHandler extends Handler {
    final MediaService service;

    PlayStateHandler(MediaService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        PlayerState state = msg.getData().getParcelable("media_play_state");
        service.showNotification(state.imagePath, state.title, state.subtitle, state.getState());
    }
}
