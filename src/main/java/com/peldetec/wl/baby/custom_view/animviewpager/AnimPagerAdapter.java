/*
 * Holds one ImageLoaderBuilder per page and builds each page's view from it when the pager asks.
 * Pages follow the order in which builders were added. The page view itself is the key object that
 * instantiateItem returns, and destroyItem and isViewFromObject take it back.
 */
package com.peldetec.wl.baby.custom_view.animviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.peldetec.wl.baby.custom_view.animviewpager.slider.ImageLoaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 一张配图一页，每页的图片由它的 ImageLoaderBuilder 生成并加载
 */
public class AnimPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Index in this list is the page position, so the page count is exactly the number of builders
     * added.
     */
    private final List<ImageLoaderBuilder> builders = new ArrayList<>();

    public AnimPagerAdapter(Context context) {
        this.context = context;
    }

    public void addBuilder(ImageLoaderBuilder builder) {
        builders.add(builder);
    }

    @Override
    public int getCount() {
        return builders.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the very view it added to the
        // container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is created each time a page is instantiated; views are not reused after
        // destroyItem removes them.
        View page = builders.get(position).createView(context);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
