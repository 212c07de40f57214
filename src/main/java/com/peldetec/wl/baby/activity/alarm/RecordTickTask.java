package com.peldetec.wl.baby.activity.alarm;

import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. Each tick posts one message and increases dialog.recordSeconds, which also
 * sets the playback countdown length.
 */
class RecordTickTask extends TimerTask
{
  final RecordToggleListener owner;

  RecordTickTask(RecordToggleListener owner)
  {
    this.owner = owner;
  }

  // Reports the elapsed recording seconds to the dialog's handler
  @Override
  public void run()
  {
    Message message = new Message();
    this.owner.dialog.handler.sendMessage(message);
    message.what = this.owner.dialog.recordSeconds++;
  }
}
