/*
 * Tab-change listener tied to a MainPagerActivity that takes no action on tab switches, since
 * onTabChanged is empty.
 */
package com.peldetec.wl.baby.activity.player;

import android.widget.TabHost;

class EmptyTabChangeListener implements TabHost.OnTabChangeListener {
    final MainPagerActivity activity;
    EmptyTabChangeListener(MainPagerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTabChanged(String tabId) {

    }
}
