/*
 * Runs for the recorded length once playback starts. When it finishes it restores the play icon,
 * gives up audio focus and marks PlayToggleListener ready to play again; its ticks do nothing.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.os.CountDownTimer;

import com.peldetec.wl.baby.R;

class PlaybackCountDownTimer extends CountDownTimer
{
  final PlayToggleListener owner;

  PlaybackCountDownTimer(PlayToggleListener owner, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this.owner = owner;
  }

  @Override
  public void onFinish()
  {
    this.owner.dialog.endButton.setImageResource(R.drawable.record_play_btn);
    this.owner.audioManager.abandonAudioFocus(this.owner.focusListener);
    this.owner.readyToPlay = true;
  }

  @Override
  public void onTick(long millisUntilFinished)
  {
  }
}
