/*
 * Opens the ring list for AddCountActivity with its current ring path.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.Intent;
import android.view.View;

/**
 * 点击进入铃声选择界面
 */
class RingPickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				SoundRecordActivity.class);
		intent.putExtra("ring_path", activity.ringPath);
		// Request code 0, the code EditRingClickListener uses for the same screen.
		activity.startActivityForResult(intent,
				0);
	}

	final AddCountActivity activity;

	RingPickListener(AddCountActivity aty) {
		activity = aty;
	}
}
