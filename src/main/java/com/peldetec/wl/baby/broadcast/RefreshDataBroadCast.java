/*
 * Turns three app broadcast actions into Handler messages, so the receiving code handles them on
 * the handler's thread. The Message what codes are 1 for a player state, 2 for an image dataset
 * refresh, which carries no payload, and 6 for a program change. If the handler is null, every
 * action does nothing. Actions outside the three are ignored.
 */
package com.peldetec.wl.baby.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.peldetec.wl.baby.service.PlayerState;

public class RefreshDataBroadCast extends BroadcastReceiver {

    public static final String ACTION_PLAY_IMGS_DATASET = "com.peldetec.wl.baby.play_imgs_dataset";
    public static final String ACTION_PROGRAM_CHANGED = "com.peldetec.wl.baby.program.changed";

    public static final String ACTION_MEDIA_PLAYER_STATE = "com.peldetec.wl.baby.notify_media_player_state";
    public static final String EXTRA_MEDIA_PLAY_STATE = "media_play_state";

    /**
     * May be null. Each branch checks it before obtaining a message.
     */
    private Handler handler;

    public RefreshDataBroadCast(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_MEDIA_PLAYER_STATE.equals(intent.getAction())) {
            if(handler != null) {
                // The state is re-wrapped in a Bundle under the same key, so the handler reads it
                // with getData().getParcelable(EXTRA_MEDIA_PLAY_STATE). It is null when the intent
                // lacks the extra.
                PlayerState st = intent.getParcelableExtra(EXTRA_MEDIA_PLAY_STATE);
                Message msg = Message.obtain();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putParcelable(EXTRA_MEDIA_PLAY_STATE, st);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        } else if(ACTION_PLAY_IMGS_DATASET.equals(intent.getAction())) {
            if (handler != null) {

                Message msg = Message.obtain();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }else if(ACTION_PROGRAM_CHANGED.equals(intent.getAction())) {
            if (handler != null) {
                Message msg = Message.obtain();
                // Unlike the state branch, this payload travels in obj rather than in a Bundle. It
                // is read from the "current_program" extra and is null when that extra is absent.
                msg.obj = intent.getParcelableExtra("current_program");
                msg.what = 6;
                handler.sendMessage(msg);
            }
        }
    }


}
