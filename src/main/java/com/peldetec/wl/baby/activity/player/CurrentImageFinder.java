/*
 * Background thread that reads the playback position in milliseconds and converts it to whole
 * seconds. It picks the image due at that second, stores it in currentImageIndex and sends message
 * 5 so the handler repositions the slider.
 */
package com.peldetec.wl.baby.activity.player;

import android.os.Message;

import com.peldetec.wl.baby.model.homepage.PlayImage;

import java.util.List;

class CurrentImageFinder extends Thread {

	final PlayerBaseFragment owner;

	CurrentImageFinder(PlayerBaseFragment playerBaseFragment) {
		owner = playerBaseFragment;
	}

	public void run() {
		super.run();
		int currentItem = 0;
		if (owner.imageList != null) {
			int currentSec = owner.getPlayPosition() / 1000;
			currentItem = indexAt(owner.imageList, currentSec);
		}
		owner.currentImageIndex = currentItem;
		Message message = Message.obtain();
		message.arg1 = currentItem;
		// 5: 不触发翻页回调地切换图片
		message.what = 5;
		owner.handler.sendMessage(message);
	}

	// 播放到第currentSec秒时应显示的图片：开始时刻已到的图片中开始时刻最大的一张
	static int indexAt(List<PlayImage> imageList, int currentSec) {
		// Example: starts 0, 10, 25 at second 12 give index 1. It returns 0 when nothing has
		// started yet, and equal starts keep the lower index.
		int currentItem = 0;
		for (int i = 0; i < imageList.size(); i++) {
			PlayImage image = imageList.get(i);
			if (currentSec >= image.getStart()) {
				if (image.getStart() > imageList.get(currentItem).getStart()) {
					currentItem = i;
				}
			}
		}
		return currentItem;
	}
}
