/*
 * Answers the warning shown when a countdown length of zero is picked, reaching the activity
 * through its two owners.
 */
package com.peldetec.wl.baby.activity.alarm;

import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;

/**
 * Both answers only dismiss the activity's tipDialog.
 */
class ZeroDurationDialogCallback
  implements WarningDialogFragment.WarningCallback
{
  final CountDurationPickedCallback owner;

  ZeroDurationDialogCallback(CountDurationPickedCallback owner)
  {
    this.owner = owner;
  }

  @Override
  public void onResult(int which)
  {
    // Any other result leaves the dialog open.
    switch (which)
    {
    case 0:
      this.owner.owner.activity.tipDialog.dismissDialog();
      break;
    case 1:
      this.owner.owner.activity.tipDialog.dismissDialog();
      break;
    default:
      break;
    }
  }
}
