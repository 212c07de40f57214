/*
 * Feeds the alarm tab fragment's pager from that fragment's fragments list: the page count is the
 * list size, and each page is the list element at that position.
 */
package com.peldetec.wl.baby.activity.player;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.peldetec.wl.baby.activity.base.BaseNetFragment;

class AlarmPagerAdapter extends FragmentPagerAdapter {
    final AlarmTabFragment fragment;

    AlarmPagerAdapter(AlarmTabFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return getPageFragment(position);
    }

    @Override
    public int getCount() {
        return fragment.fragments.size();
    }

    public BaseNetFragment getPageFragment(int position) {
        // Because of this cast, every element of the list must be a BaseNetFragment, or paging
        // fails with a ClassCastException.
        return (BaseNetFragment) fragment.fragments.get(position);
    }
}
