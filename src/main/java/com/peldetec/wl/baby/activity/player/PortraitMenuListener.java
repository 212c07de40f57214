/*
 * When the portrait player's sliding menu closes, shows the main activity's tab host again,
 * skipping this if either the activity or the tab host is null.
 */
package com.peldetec.wl.baby.activity.player;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class PortraitMenuListener implements SlidingMenu.OnCloseListener {
    final PlayerPortraitSubFragment fragment;

    PortraitMenuListener(PlayerPortraitSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClose() {
        if (fragment.mainActivity != null && fragment.mainActivity.tabHost != null) {
            fragment.mainActivity
                    .tabHost.setVisibility(View.VISIBLE);
        }
    }
}
