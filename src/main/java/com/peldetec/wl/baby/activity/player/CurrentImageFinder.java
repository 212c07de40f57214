package com.peldetec.wl.baby.activity.player;

import android.os.Message;

import com.peldetec.wl.baby.model.homepage.PlayImage;

class CurrentImageFinder extends Thread {

	final PlayerBaseFragment owner;

	CurrentImageFinder(PlayerBaseFragment playerBaseFragment) {
		owner = playerBaseFragment;
	}

	public void run() {
		super.run();
		int currentItem = 0;
		if (((PlayerBaseFragment) owner).imageList != null) {
			int currentSec = ((PlayerBaseFragment) owner).getPlayPosition() / 1000;
			for (int i = 0; i < ((PlayerBaseFragment) owner).imageList.size(); i++) {
				PlayImage image = ((PlayerBaseFragment) owner).imageList.get(i);
				if (currentSec >= image.getStart()) {
					if (image.getStart() > ((PlayerBaseFragment) owner).imageList.get(
							currentItem).getStart()) {
						currentItem = i;
					}
				}
			}
		}
		((PlayerBaseFragment) owner).currentImageIndex = currentItem;
		Message message = Message.obtain();
		message.arg1 = currentItem;
		// 5: 不触发翻页回调地切换图片
		message.what = 5;
		owner.handler.sendMessage(message);
	}
}
