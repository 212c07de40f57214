package com.peldetec.wl.baby.activity.alarm;

import android.media.AudioManager;

import com.peldetec.wl.baby.util.LogUtil;

class RecordAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    RecordAudioFocusListener(SoundRecordActivity soundcordActivity) {
        this.activity = soundcordActivity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // -2 is a transient loss, 1 a gain and -1 a permanent loss. Only a permanent loss gives
        // focus up.
        if (focusChange == -2) {
            LogUtil.debug("请求成功");
        } else if (focusChange == 1) {
            LogUtil.debug("请求成功");
        } else if (focusChange == -1) {
            activity.audioManager.abandonAudioFocus(activity.focusListener);
            LogUtil.debug("请求失败");
        }
    }

    final SoundRecordActivity activity;
}
