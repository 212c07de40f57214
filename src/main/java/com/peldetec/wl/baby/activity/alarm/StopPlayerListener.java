package com.peldetec.wl.baby.activity.alarm;

import android.content.DialogInterface;

/**
 * 释放焦点并停止播放
 */
class StopPlayerListener implements DialogInterface.OnClickListener {
    final CountService service;

    StopPlayerListener(CountService service) {
        this.service = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Focus is abandoned and playback stopped only when a player exists. The dialog is
        // dismissed either way.
        if (service.player != null) {
            // 释放焦点
            service.audioManager.abandonAudioFocus(service.focusListener);
            // 停止播放 (a player that never started, focus refused, is not stopped)
            if (service.player.isPlaying()) {
                service.player.stop();
            }
        }
        // 取消对话框
        dialog.dismiss();
    }
}
