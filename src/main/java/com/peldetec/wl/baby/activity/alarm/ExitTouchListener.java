/*
 * Watches touches on the record popup. When a finger lifts above the recording panel it raises the
 * exit confirmation and stops playback.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.view.MotionEvent;
import android.view.View;

import com.peldetec.wl.baby.R;

class ExitTouchListener
  implements View.OnTouchListener
{
  final RecordPopupWindow dialog;

  ExitTouchListener(RecordPopupWindow dialog)
  {
    this.dialog = dialog;
  }

  // A release above the recording panel asks whether to leave
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // For example, with the panel top at 600, a release at y 250 shows the prompt and a release at
    // 700 does not.
    int top = this.dialog.contentView.findViewById(R.id.ll_start_record).getTop();
    int y = (int)event.getY();
    // Only a release triggers the prompt.
    if ((event.getAction() == MotionEvent.ACTION_UP) && (y < top))
    {
      this.dialog.confirmDialog.setMessage("确认退出吗?");
      this.dialog.confirmDialog.setCallback(new ExitTouchDialogCallback(this));
      this.dialog.confirmDialog.showDialog(this.dialog.fragmentManager, "sound_record");
      if (this.dialog.player != null)
        this.dialog.player.stop();
    }
    // Returning true consumes every event, including those that raise no prompt.
    return true;
  }
}
