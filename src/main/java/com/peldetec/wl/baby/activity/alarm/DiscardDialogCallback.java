/*
 * Answers the back-click confirmation raised by AddCountBackClickListener. Choice 0 only closes
 * the dialog so editing goes on; choice 1 closes it and finishes the activity with RESULT_OK and
 * the intent the listener built. Any other value is ignored.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.Activity;
import android.content.Intent;

import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;

class DiscardDialogCallback
  implements WarningDialogFragment.WarningCallback
{
  final AddCountBackClickListener owner;
  final Intent intent;

  DiscardDialogCallback(AddCountBackClickListener owner, Intent intent)
  {
    this.owner = owner;
    this.intent = intent;
  }

  @Override
  public void onResult(int which)
  {
    switch (which)
    {
    case 0:
      this.owner.activity.tipDialog.dismissDialog();
      break;
    case 1:
      this.owner.activity.tipDialog.dismissDialog();
      this.owner.activity.setResult(Activity.RESULT_OK, this.intent);
      this.owner.activity.finish();
      break;
    default:
      break;
    }
  }
}
