/*
 * Answers the exit prompt raised by ExitTouchListener in the same way as ExitDialogCallback.
 * Choice 0 closes the prompt, choice 1 dismisses the record popup and then the prompt, and
 * anything else is ignored.
 */
package com.peldetec.wl.baby.activity.alarm;

import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;

class ExitTouchDialogCallback
  implements WarningDialogFragment.WarningCallback
{
  final ExitTouchListener owner;

  ExitTouchDialogCallback(ExitTouchListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void onResult(int which)
  {
    switch (which)
    {
    case 0:
      this.owner.dialog.confirmDialog.dismissDialog();
      break;
    case 1:
      this.owner.dialog.dismiss();
      this.owner.dialog.confirmDialog.dismissDialog();
      break;
    default:
      break;
    }
  }
}
