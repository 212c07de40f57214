/*
 * Describes one rule by id, title, a started flag, the current stage number and the list of its
 * stages.
 */
package com.peldetec.wl.baby.model.redflower;

import java.util.List;

/**
 * 固定事件的一条规则；整个列表原样序列化后提交给 red_flower_update_rule
 */
public class EventRule {
    private int id;
    private String title;
    private int is_start;
    /**
     * Held apart from the stage list; nothing here checks that it matches any EventStage's stage
     * value.
     */
    private int cur_stage;
    /**
     * Stored and returned by reference, and null if never set.
     */
    private List<EventStage> stage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_start() {
        return is_start;
    }

    public void setIs_start(int is_start) {
        this.is_start = is_start;
    }

    public int getCur_stage() {
        return cur_stage;
    }

    public void setCur_stage(int cur_stage) {
        this.cur_stage = cur_stage;
    }

    public List<EventStage> getStage() {
        return stage;
    }

    public void setStage(List<EventStage> stage) {
        this.stage = stage;
    }
}
