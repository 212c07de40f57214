/*
 * Callback for code that reacts when a new PlayerState is reported.
 */
package com.peldetec.wl.baby.broadcast;

import com.peldetec.wl.baby.service.PlayerState;

public interface PlayerStateListener {
    void onPlayerStateChanged(PlayerState playerState);
}
