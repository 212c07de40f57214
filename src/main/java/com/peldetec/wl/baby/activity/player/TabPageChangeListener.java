/*
 * Keeps the alarm tab fragment's header in step with its pager: the underline follows the drag,
 * and when a page settles, the new tab is styled and becomes selectedTab, which other listeners
 * such as the add menu read.
 */
package com.peldetec.wl.baby.activity.player;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final AlarmTabFragment fragment;

    TabPageChangeListener(AlarmTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Moves tabLine with the drag. Each tab spans a third of the screen, offset by selectedTab
     * thirds. With a 1080 px screen, tab 1 dragged halfway to tab 2 gives 360*0.5+360 = 540.
     * Dragged halfway back to tab 0, it gives -360*0.5+360 = 180. Settled on tab 2, it gives 720.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The offset term divides as a double, but the selectedTab term uses integer division, so
        // on a 1000 px screen tab 1 settles at 333 px, not 333.3.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragment.tabLine.getLayoutParams();
        if (fragment.selectedTab == 0 && position == 0) {
            params.leftMargin = (int) (positionOffset * (fragment.screenWidth * 1.0 / 3) + fragment.selectedTab
              * (fragment.screenWidth / 3));
        } else if (fragment.selectedTab == 1 && position == 0) {
            params.leftMargin = (int) (-(1 - positionOffset)
              * (fragment.screenWidth * 1.0 / 3) + fragment.selectedTab
              * (fragment.screenWidth / 3));
        } else if (fragment.selectedTab == 1 && position == 1 || fragment.selectedTab == 2 && position == 2) {
            params.leftMargin = (int) (positionOffset * (fragment.screenWidth * 1.0 / 3) + fragment.selectedTab
              * (fragment.screenWidth / 3));
        } else if (fragment.selectedTab == 2 && position == 1) {
            params.leftMargin = (int) (-(1 - positionOffset)
              * (fragment.screenWidth * 1.0 / 3) + fragment.selectedTab
              * (fragment.screenWidth / 3));
        } else {
            // Pairs not listed, such as selectedTab 0 with position 1, snap the line to the left
            // edge.
            params.leftMargin = 0;
        }
        fragment.tabLine.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int position) {
        // Called with the tab being left, since selectedTab is updated only at the end of this
        // method.
        fragment.highlightTab(fragment.selectedTab);
        // Positions outside 0 to 2 style no tab but still become selectedTab.
        switch (position) {
            case 0:
                fragment.countIndicator.setVisibility(View.VISIBLE);
                fragment.countLabel.getPaint().setFakeBoldText(true);
                fragment.countLabel.setTextColor(Color.parseColor("#282828"));
                // timerIconsSelected is indexed by tab position, so it needs at least three
                // entries.
                fragment.countIcon.setImageResource(fragment.timerIconsSelected[0]);
                break;
            case 1:
                fragment.alarmIndicator.setVisibility(View.VISIBLE);
                fragment.alarmLabel.getPaint().setFakeBoldText(true);
                fragment.alarmLabel.setTextColor(Color.parseColor("#282828"));
                fragment.alarmIcon.setImageResource(fragment.timerIconsSelected[1]);
                break;
            case 2:
                fragment.recordIndicator.setVisibility(View.VISIBLE);
                fragment.recordLabel.getPaint().setFakeBoldText(true);
                fragment.recordLabel.setTextColor(Color.parseColor("#282828"));
                fragment.recordIcon.setImageResource(fragment.timerIconsSelected[2]);
                break;
        }
        fragment.selectedTab = position;
    }
}
