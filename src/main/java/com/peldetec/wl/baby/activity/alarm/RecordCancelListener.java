/*
 * Finishes the record-naming screen with RESULT_OK and an empty record_name, so a caller can tell
 * a cancel from a confirmation only by the empty name, not by the result code.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class RecordCancelListener
  implements View.OnClickListener
{
  final AddRecordActivity activity;

  RecordCancelListener(AddRecordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent();
    intent.putExtra("record_name", "");
    this.activity.setResult(Activity.RESULT_OK, intent);
    this.activity.finish();
  }
}
