/*
 * Handles the same two choices as DiscardDialogCallback but holds the AddCountActivity directly
 * rather than reaching it through a listener. Choice 0 closes the tip dialog, choice 1 closes it
 * and finishes with RESULT_OK and the given intent, and any other value does nothing.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.Activity;
import android.content.Intent;

import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;

class DiscardDialogWithIntentCallback
  implements WarningDialogFragment.WarningCallback
{
  final AddCountActivity activity;
  final Intent intent;

  DiscardDialogWithIntentCallback(AddCountActivity activity, Intent intent)
  {
    this.activity = activity;
    this.intent = intent;
  }

  @Override
  public void onResult(int which)
  {
    switch (which)
    {
    case 0:
      this.activity.tipDialog.dismissDialog();
      break;
    case 1:
      this.activity.tipDialog.dismissDialog();
      this.activity.setResult(Activity.RESULT_OK, this.intent);
      this.activity.finish();
      break;
    default:
      break;
    }
  }
}
