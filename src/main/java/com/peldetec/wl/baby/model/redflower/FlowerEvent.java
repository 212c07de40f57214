/*
 * Bundles a status int, a description, a custom rule text and a list of EventRule objects.
 */
package com.peldetec.wl.baby.model.redflower;

import java.util.List;

/**
 * 一种小红花的说明、今天的状态、自定义规则和规则列表
 */
public class FlowerEvent {
    private int flower_stat;
    private String descript;
    private String cust_rule;
    /**
     * Held by reference; each EventRule holds its own EventStage list, so the data forms three
     * levels: this event, its rules, and each rule's stages.
     */
    private List<EventRule> rule_list;

    public int getFlower_stat() {
        return flower_stat;
    }

    public void setFlower_stat(int flower_stat) {
        this.flower_stat = flower_stat;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getCust_rule() {
        return cust_rule;
    }

    public void setCust_rule(String cust_rule) {
        this.cust_rule = cust_rule;
    }

    public List<EventRule> getRule_list() {
        return rule_list;
    }

    public void setRule_list(List<EventRule> rule_list) {
        this.rule_list = rule_list;
    }
}
