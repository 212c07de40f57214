/*
 * Timed slider advance: bumps the fragment's shared currentImageIndex and, if the handler still
 * exists, sends it as message 4.
 */
package com.peldetec.wl.baby.activity.player;

import android.os.Message;

class AutoPageAdvanceTask implements Runnable {

	final PlayerBaseFragment owner;

	AutoPageAdvanceTask(PlayerBaseFragment playerBaseFragment) {
		owner = playerBaseFragment;
	}

	public void run() {
		Message message = Message.obtain();
		// Posted only when a next image exists, so there is no bounds check here.
		message.arg1 = ++owner.currentImageIndex;
		// 4: 切换到下一张图片
		message.what = 4;
		if (owner.handler != null) {
			owner.handler.sendMessage(message);
		}

	}
}
