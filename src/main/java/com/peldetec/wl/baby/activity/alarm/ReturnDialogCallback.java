/*
 * Answers a confirmation on the record popup. Choice 0 closes only the prompt, choice 1 dismisses
 * the popup and then the prompt, and other values are ignored.
 */
package com.peldetec.wl.baby.activity.alarm;

import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;

class ReturnDialogCallback
  implements WarningDialogFragment.WarningCallback
{
  final RecordPopupWindow dialog;

  ReturnDialogCallback(RecordPopupWindow dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onResult(int which)
  {
    switch (which)
    {
    case 0:
      this.dialog.confirmDialog.dismissDialog();
      break;
    case 1:
      this.dialog.dismiss();
      this.dialog.confirmDialog.dismissDialog();
      break;
    default:
      break;
    }
  }
}
