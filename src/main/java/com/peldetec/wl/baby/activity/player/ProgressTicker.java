/*
 * Runs on the scheduler thread each period and sends message 3 to the fragment handler only while
 * the play state equals STATE_STARTED.
 */
package com.peldetec.wl.baby.activity.player;

import com.peldetec.wl.baby.service.PlayerState;

class ProgressTicker implements Runnable {

	final PlayerBaseFragment owner;

	ProgressTicker(PlayerBaseFragment playerBaseFragment) {
		owner = playerBaseFragment;
	}

	public void run() {
		if (owner.getPlayState() == PlayerState.STATE_STARTED) {
			// 3: 播放进度刷新消息
			owner.handler.sendEmptyMessage(3);
		}
	}
}
