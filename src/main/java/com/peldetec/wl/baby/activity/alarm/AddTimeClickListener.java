/*
 * Opens the reminder-time picker on the count screen: it hides the soft keyboard, then builds a
 * CountTimePopup whose TimePickedCallback checks the picked time, and keeps the popup in the
 * activity's countDialog field.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.view.Gravity;
import android.view.View;

import com.peldetec.wl.baby.activity.dialog.CountTimePopup;

class AddTimeClickListener
  implements View.OnClickListener
{
  final AddCountActivity activity;

  AddTimeClickListener(AddCountActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.hideSoftInput();
    this.activity.countDialog = new CountTimePopup(1, this.activity, new TimePickedCallback(this));
    this.activity.countDialog.setFocusable(true);
    // The picker opens centred over the whole window.
    this.activity.countDialog.showAtLocation(this.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
  }
}
