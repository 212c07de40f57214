package com.peldetec.wl.baby.activity.alarm;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.View;

import com.peldetec.wl.baby.R;

import java.io.IOException;

/**
 * Starts or stops playback of the recorded file. readyToPlay picks the branch.
 */
class PlayToggleListener
  implements View.OnClickListener
{
  CountDownTimer countDownTimer;
  final RecordPopupWindow dialog;
  final AudioManager audioManager;
  final AudioManager.OnAudioFocusChangeListener focusListener;
  boolean readyToPlay;

  PlayToggleListener(RecordPopupWindow dialog, AudioManager audioManager, AudioManager.OnAudioFocusChangeListener focusListener)
  {
    this.dialog = dialog;
    this.audioManager = audioManager;
    this.focusListener = focusListener;
    this.readyToPlay = true;
  }

  @Override
  public void onClick(View view)
  {
    int focusResult = this.audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    // A refused focus request falls into the stop branch as well.
    if ((this.readyToPlay) && (focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED))
    {
      // Cancels the earlier countdown so its onFinish cannot reset the button during the new
      // playback.
      if (this.countDownTimer != null)
      {
        this.countDownTimer.cancel();
        this.countDownTimer = null;
      }
      this.readyToPlay = false;
      this.dialog.endButton.setImageResource(R.drawable.record_pause_btn);
      // The player of the previous playback is released before a new one takes its place.
      if (this.dialog.player != null)
        this.dialog.player.release();
      this.dialog.player = new MediaPlayer();
      try
      {
        this.dialog.player.setDataSource(this.dialog.filePath);
        this.dialog.player.prepare();
      }
      catch (IOException e)
      {
        // A recording that cannot be read is not played: the button shows play again.
        e.printStackTrace();
        this.dialog.player.release();
        this.dialog.player = null;
        this.readyToPlay = true;
        this.dialog.endButton.setImageResource(R.drawable.record_play_btn);
        this.audioManager.abandonAudioFocus(this.focusListener);
        return;
      }
      // The countdown lasts recordSeconds × 1000 ms, e.g. 12 seconds give 12000 ms.
      this.dialog.player.start();
      // Resets the play button once the recorded length has elapsed
      this.countDownTimer = new PlaybackCountDownTimer(this, this.dialog.recordSeconds * 1000, 1000L).start();
    }
    else
    {
      this.readyToPlay = true;
      this.dialog.endButton.setImageResource(R.drawable.record_play_btn);
      // The player is stopped, reset and released, so no later stop() reaches a reset player.
      // Focus is not given up here; the countdown's onFinish does that.
      if (this.dialog.player != null)
      {
        this.dialog.player.stop();
        this.dialog.player.reset();
        this.dialog.player.release();
        this.dialog.player = null;
      }
    }
  }
}
