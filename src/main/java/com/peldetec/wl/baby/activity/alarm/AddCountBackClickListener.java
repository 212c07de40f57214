/*
 * Handles a back click on the count-editing screen. When a name is typed or reminder times exist,
 * it shows a confirmation dialog and lets DiscardDialogCallback finish the activity. Otherwise the
 * activity finishes at once with RESULT_OK and an empty count_back extra.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class AddCountBackClickListener
  implements View.OnClickListener
{
  final AddCountActivity activity;

  AddCountBackClickListener(AddCountActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent();
    // Both exits return this same intent, so the caller gets an empty count_back either way.
    intent.putExtra("count_back", "");
    this.activity.tipDialog.setMessage("确定要放弃吗？");
    this.activity.tipDialog.setCallback(new DiscardDialogCallback(this, intent));
    String name = this.activity.nameEdit.getText().toString();
    // Only ask for confirmation when something has been entered
    if ((!name.equals("") && name != null) || (this.activity.countTimes != null && this.activity.countTimes.size() > 0))
    {
      this.activity.tipDialog.showDialog(this.activity.fragmentManager, "count");
    }
    else
    {
      this.activity.setResult(Activity.RESULT_OK, intent);
      this.activity.finish();
    }
  }
}
