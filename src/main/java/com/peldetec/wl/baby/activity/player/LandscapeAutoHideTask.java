/*
 * Checks controlsVisible when it runs, so a late-running task leaves already hidden controls
 * alone.
 */
package com.peldetec.wl.baby.activity.player;

/**
 * 控制条显示时自动隐藏
 */
class LandscapeAutoHideTask implements Runnable {

	final PlayerLandscapeSubFragment fragment;

	LandscapeAutoHideTask(PlayerLandscapeSubFragment playerLandscapeSubFragment) {
		fragment = playerLandscapeSubFragment;
	}

	public void run() {
		if (fragment.controlsVisible) {
			fragment.hideControls();
		}
	}

}
