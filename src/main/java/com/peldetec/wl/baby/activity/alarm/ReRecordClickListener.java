/*
 * On a re-record click in the record popup, shows the shared confirmation dialog with
 * ReRecordDialogCallback, which resets the popup only when the user confirms.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.view.View;

class ReRecordClickListener
  implements View.OnClickListener
{
  final RecordPopupWindow dialog;

  ReRecordClickListener(RecordPopupWindow dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    this.dialog.confirmDialog.setMessage("确定重新录制吗?");
    this.dialog.confirmDialog.setCallback(new ReRecordDialogCallback(this));
    this.dialog.confirmDialog.showDialog(this.dialog.fragmentManager, "sound_record");
  }
}
