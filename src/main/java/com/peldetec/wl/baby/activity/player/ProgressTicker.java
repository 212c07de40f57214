package com.peldetec.wl.baby.activity.player;

class ProgressTicker implements Runnable {

	final PlayerBaseFragment owner;

	ProgressTicker(PlayerBaseFragment playerBaseFragment) {
		owner = playerBaseFragment;
	}

	public void run() {
		if (owner.getPlayState() == 196608) {
			// 3: 播放进度刷新消息
			owner.handler.sendEmptyMessage(3);
		}
	}
}
