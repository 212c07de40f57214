/*
 * Delayed task that hides the fragment's prompt view and clears its text, doing nothing while
 * promptView is null.
 */
package com.peldetec.wl.baby.activity.player;

import android.view.View;

class HidePromptTask implements Runnable {

	final PlayerBaseFragment owner;

	HidePromptTask(PlayerBaseFragment playerBaseFragment) {
		owner = playerBaseFragment;
	}

	public void run() {
		if (owner.promptView != null) {
			owner.promptView.setVisibility(View.INVISIBLE);
			owner.promptView.setText("");
		}
	}
}
