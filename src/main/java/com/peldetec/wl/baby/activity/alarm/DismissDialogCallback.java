/*
 * Closes the count screen's tip dialog for any choice value, because the which argument is never
 * read.
 */
package com.peldetec.wl.baby.activity.alarm;

import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;

class DismissDialogCallback
  implements WarningDialogFragment.WarningCallback
{
  final AddCountActivity activity;

  DismissDialogCallback(AddCountActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResult(int which)
  {
    this.activity.tipDialog.dismissDialog();
  }
}
