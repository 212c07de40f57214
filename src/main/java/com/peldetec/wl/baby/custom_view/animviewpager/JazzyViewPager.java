/*
 * A plain ViewPager subclass with no behaviour of its own; the two constructors cover creation
 * from code and inflation from XML.
 */
package com.peldetec.wl.baby.custom_view.animviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 播放配图的翻页控件，页面由 AnimPagerAdapter 提供
 */
public class JazzyViewPager extends ViewPager {

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
