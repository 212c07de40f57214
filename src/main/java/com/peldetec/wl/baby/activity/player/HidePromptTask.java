package com.peldetec.wl.baby.activity.player;

import android.view.View;

class HidePromptTask implements Runnable {

	final PlayerBaseFragment owner;

	HidePromptTask(PlayerBaseFragment playerBaseFragment) {
		owner = playerBaseFragment;
	}

	public void run() {
		if (((PlayerBaseFragment) owner).promptView != null) {
			((PlayerBaseFragment) owner).promptView.setVisibility(View.INVISIBLE);
			((PlayerBaseFragment) owner).promptView.setText("");
		}
	}
}
