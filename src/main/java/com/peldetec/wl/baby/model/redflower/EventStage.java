/*
 * Pairs a stage number with its message text, both set and read without checks.
 */
package com.peldetec.wl.baby.model.redflower;

/**
 * 规则的一个阶段
 */
public class EventStage {
    private int stage;
    private String msg;

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
