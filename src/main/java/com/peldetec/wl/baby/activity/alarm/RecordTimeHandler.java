/*
 * Turns each tick message into the popup's start-label text, treating message.what as elapsed
 * seconds and zero-padding single digits: 7 shows as 00:07 and 42 shows as 00:42.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.os.Handler;
import android.os.Message;

import com.peldetec.wl.baby.util.LogUtil;

class RecordTimeHandler extends Handler
{
  final RecordPopupWindow dialog;

  RecordTimeHandler(RecordPopupWindow dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    LogUtil.log("what = " + message.what);
    if (message.what < 10)
    {
      this.dialog.startLabel.setText("00:0" + message.what);
      return;
    }
    this.dialog.startLabel.setText("00:" + message.what);
  }
}
