/*
 * Closes the count screen's tip dialog after a save-validation message, whatever choice the which
 * argument reports.
 */
package com.peldetec.wl.baby.activity.alarm;

import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;

class ValidationDialogCallback
  implements WarningDialogFragment.WarningCallback
{
  final SaveCountClickListener owner;

  ValidationDialogCallback(SaveCountClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void onResult(int which)
  {
    this.owner.activity.tipDialog.dismissDialog();
  }
}
