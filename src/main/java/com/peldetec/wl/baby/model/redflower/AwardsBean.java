/*
 * Collects a flower total, a date range kept as strings, a custom reward text and a list of Awards
 * tiers in one object extending BaseObjest.
 */
package com.peldetec.wl.baby.model.redflower;

import com.peldetec.wl.baby.model.BaseObjest;

import java.util.List;

/**
 * red_flower_reward 的返回
 */
public class AwardsBean extends BaseObjest {
    private int flower_count;
    /**
     * Dates are plain strings; nothing here parses them or checks that the start comes before the
     * end.
     */
    private String start_date;
    private String end_date;
    private String cust_reward;
    /**
     * Stored and returned by reference in whatever order the setter received; nothing here sorts
     * the tiers by flower_num.
     */
    private List<Awards> flower_reward;

    public int getFlower_count() {
        return flower_count;
    }

    public void setFlower_count(int flower_count) {
        this.flower_count = flower_count;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getCust_reward() {
        return cust_reward;
    }

    public void setCust_reward(String cust_reward) {
        this.cust_reward = cust_reward;
    }

    public List<Awards> getFlower_reward() {
        return flower_reward;
    }

    public void setFlower_reward(List<Awards> flower_reward) {
        this.flower_reward = flower_reward;
    }
}
