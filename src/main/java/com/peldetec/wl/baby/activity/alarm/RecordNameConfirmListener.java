/*
 * Confirms the record-naming screen. A non-empty name is returned with the record id as RESULT_OK
 * extras and the activity finishes; an empty name leaves the screen open with no message.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class RecordNameConfirmListener
  implements View.OnClickListener
{
  final AddRecordActivity activity;

  RecordNameConfirmListener(AddRecordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    String name = this.activity.nameEdit.getText().toString();
    if (!name.equals(""))
    {
      Intent intent = new Intent(this.activity, RecordFragment.class);
      intent.putExtra("record_name", name);
      intent.putExtra("id", this.activity.recordId);
      this.activity.setResult(Activity.RESULT_OK, intent);
      this.activity.finish();
    }
  }
}
