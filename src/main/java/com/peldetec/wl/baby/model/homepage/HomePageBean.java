/*
 * Response bean for the home data: two package lists, a purchased-package count and the current
 * PlayList. Each field has a plain getter and setter.
 */
package com.peldetec.wl.baby.model.homepage;

import com.peldetec.wl.baby.model.BaseObjest;

import java.util.List;

/**
 * home 的返回；user_subscribe_* 也用它读取新的 playList
 */
public class HomePageBean extends BaseObjest {

    private List<BasePackage> buy_packages;

    private List<BasePackage> hot_packages;

    /**
     * This count is its own field and is not computed from the size of buy_packages.
     */
    private int buy_packages_count;

    /**
     * The user's programme schedule, also read on its own from subscribe responses.
     */
    private PlayList playList;

    public List<BasePackage> getBuy_packages() {
        return buy_packages;
    }

    public void setBuy_packages(List<BasePackage> buy_packages) {
        this.buy_packages = buy_packages;
    }

    public List<BasePackage> getHot_packages() {
        return hot_packages;
    }

    public void setHot_packages(List<BasePackage> hot_packages) {
        this.hot_packages = hot_packages;
    }

    public int getBuy_packages_count() {
        return buy_packages_count;
    }

    public void setBuy_packages_count(int buy_packages_count) {
        this.buy_packages_count = buy_packages_count;
    }

    public PlayList getPlayList() {
        return playList;
    }

    public void setPlayList(PlayList playList) {
        this.playList = playList;
    }
}
