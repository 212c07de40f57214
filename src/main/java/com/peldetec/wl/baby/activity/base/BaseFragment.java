/*
 * Base for fragments that reports page start on resume and page end on pause to Umeng analytics.
 * Both calls use the fragment's fully qualified class name.
 */
package com.peldetec.wl.baby.activity.base;

import android.support.v4.app.Fragment;

/**
 * Fragment基类，统计页面的开始与结束
 */
public class BaseFragment extends Fragment {

    /**
     * Simple class name of the subclass, which BaseNetFragment uses as its fallback request tag.
     */
    public final String simpleName = getClass().getSimpleName();

    /**
     * 页面结束统计
     */
    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getName());
    }

    /**
     * 页面开始统计
     */
    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(getClass().getName());
    }
}
