/*
 * Answers the re-record prompt. Choice 0 only closes it. Choice 1 stops playback and the tick
 * timer, returns the popup to its idle recording state, then closes the prompt.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.graphics.Color;
import android.view.View;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;

class ReRecordDialogCallback
  implements WarningDialogFragment.WarningCallback
{
  final ReRecordClickListener owner;

  ReRecordDialogCallback(ReRecordClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void onResult(int which)
  {
    switch (which)
    {
    case 0:
      this.owner.dialog.confirmDialog.dismissDialog();
      break;
    case 1:
      this.owner.dialog.ensureButton.setText("取消");
      this.owner.dialog.ensureButton.setTextColor(Color.parseColor("#FF9806"));
      if (this.owner.dialog.player != null)
        this.owner.dialog.player.stop();
      // GONE here; the INVISIBLE used below keeps the layout space.
      this.owner.dialog.endButton.setVisibility(View.GONE);
      // With ready true, the next start-button click makes RecordToggleListener begin a new
      // recording instead of stopping one.
      this.owner.dialog.ready = true;
      // The timer must already exist. recordSeconds is not reset here; starting the next recording resets
      // it.
      this.owner.dialog.timer.cancel();
      this.owner.dialog.startButton.setImageResource(R.drawable.record_begin_btn);
      // Cancel and re-record stay INVISIBLE until the next recording stops, when
      // RecordToggleListener shows them again.
      this.owner.dialog.cancelButton.setVisibility(View.INVISIBLE);
      this.owner.dialog.reRecordButton.setVisibility(View.INVISIBLE);
      this.owner.dialog.startButton.setEnabled(true);
      this.owner.dialog.startLabel.setText("点击开始录制");
      this.owner.dialog.confirmDialog.dismissDialog();
      break;
    default:
      break;
    }
  }
}
