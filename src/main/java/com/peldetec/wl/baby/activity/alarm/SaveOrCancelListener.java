/*
 * Handles the record popup's ensure button according to its label. With the save text it passes
 * filePath to the RecordPathCallback if one is set; with any other text it gives up audio focus.
 * Either way, playback stops and the popup closes.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.media.AudioManager;
import android.view.View;

class SaveOrCancelListener
  implements View.OnClickListener
{
  final RecordPopupWindow dialog;
  final RecordPopupWindow.RecordPathCallback callback;
  final AudioManager audioManager;
  final AudioManager.OnAudioFocusChangeListener focusListener;

  SaveOrCancelListener(RecordPopupWindow dialog, RecordPopupWindow.RecordPathCallback callback, AudioManager audioManager, AudioManager.OnAudioFocusChangeListener focusListener)
  {
    this.dialog = dialog;
    this.callback = callback;
    this.audioManager = audioManager;
    this.focusListener = focusListener;
  }

  @Override
  public void onClick(View view)
  {
    if (this.dialog.player != null)
      this.dialog.player.stop();
    // RecordToggleListener sets the save text when a recording stops, so this label works as the
    // saved flag.
    if (this.dialog.ensureButton.getText().equals("保存"))
    {
      if (this.callback != null)
        this.callback.onPathSelected(this.dialog.filePath);
    }
    else
    {
      this.audioManager.abandonAudioFocus(this.focusListener);
    }
    this.dialog.dismiss();
  }
}
