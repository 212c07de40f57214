/*
 * Describes one kind of flower by id, name and type, plus a list of FlowerDetail entries for
 * individual days.
 */
package com.peldetec.wl.baby.model.redflower;

import java.util.List;

/**
 * 一种小红花及其一周的状态；type 0 为固定事件，其他为自定义事件
 */
public class RedFlower {
    private int id;
    private String name;
    private int type;
    /**
     * Nothing here checks that there is one entry per weekday or that entries are ordered by week,
     * so callers looking up a day should match on getWeek.
     */
    private List<FlowerDetail> flower_detail;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<FlowerDetail> getFlower_detail() {
        return flower_detail;
    }

    public void setFlower_detail(List<FlowerDetail> flower_detail) {
        this.flower_detail = flower_detail;
    }
}
