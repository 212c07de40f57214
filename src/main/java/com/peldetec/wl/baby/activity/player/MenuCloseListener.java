package com.peldetec.wl.baby.activity.player;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MenuCloseListener implements SlidingMenu.d {

	final PlayerPortraitSubFragment fragment;

	MenuCloseListener(PlayerPortraitSubFragment subFragment) {
		fragment = subFragment;
	}

	@Override
	public void a() {
		((MainPagerActivity) fragment.getActivity()).tabHost.setVisibility(View.GONE);
	}
}
