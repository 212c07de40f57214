/*
 * When the sliding menu of PlayerPortraitSubFragment opens, hides the host's bottom tab bar. The
 * cast requires the fragment to be hosted by MainPagerActivity.
 */
package com.peldetec.wl.baby.activity.player;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MenuOpenListener implements SlidingMenu.OnOpenListener {

	final PlayerPortraitSubFragment fragment;

	MenuOpenListener(PlayerPortraitSubFragment subFragment) {
		fragment = subFragment;
	}

	@Override
	public void onOpen() {
		((MainPagerActivity) fragment.getActivity()).tabHost.setVisibility(View.GONE);
	}
}
