/*
 * Dialog button handler that ends alarm playback in the service.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.DialogInterface;

/**
 * 对话框回调
 */
class CountDismissListener implements DialogInterface.OnClickListener {
    final CountService service;

    CountDismissListener(CountService service) {
        this.service = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 停止播放器
        service.stopPlayer();
        // Focus is given up after stopping, so other audio is not resumed while this player still
        // sounds.
        service.audioManager.abandonAudioFocus(service.focusListener);
        dialog.dismiss();
    }
}
