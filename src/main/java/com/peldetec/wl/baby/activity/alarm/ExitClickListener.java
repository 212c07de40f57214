/*
 * On an exit click in the record popup, stops any playback, then shows the shared confirmation
 * dialog; its ExitDialogCallback decides whether the popup closes.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.view.View;

class ExitClickListener
  implements View.OnClickListener
{
  final RecordPopupWindow dialog;

  ExitClickListener(RecordPopupWindow dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    if (this.dialog.player != null)
      this.dialog.player.stop();
    this.dialog.confirmDialog.setMessage("确认退出吗?");
    this.dialog.confirmDialog.setCallback(new ExitDialogCallback(this));
    this.dialog.confirmDialog.showDialog(this.dialog.fragmentManager, "sound_record");
  }
}
