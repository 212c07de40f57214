/*
 * Holds one day's week number and status as ints; neither range is enforced here, so out-of-range
 * values pass through unchanged.
 */
package com.peldetec.wl.baby.model.redflower;

/**
 * 一天的小红花状态：week 1..7（周一为1），flower_stat 1 已获得
 */
public class FlowerDetail {
    private int week;
    private int flower_stat;

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getFlower_stat() {
        return flower_stat;
    }

    public void setFlower_stat(int flower_stat) {
        this.flower_stat = flower_stat;
    }
}
