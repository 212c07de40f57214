package com.peldetec.wl.baby.activity.alarm;

import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;

/**
 * Both answers only dismiss the activity's tipDialog.
 */
class OuterDialogCallback
  implements WarningDialogFragment.WarningCallback
{
  final CountDurationPickedCallback owner;

  OuterDialogCallback(CountDurationPickedCallback owner)
  {
    this.owner = owner;
  }

  @Override
  public void onResult(int which)
  {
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
