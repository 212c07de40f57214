/*
 * Pairs a local alarm id with its remote id, as returned after adding alarms.
 */
package com.peldetec.wl.baby.model.alarm;

/**
 * 添加闹钟接口返回数据
 */
public class AddAlarmBackData{

    private Integer local_id;
    private Integer remote_id;

    public void setLocal_id(Integer local_id) {
        this.local_id = local_id;
    }

    /**
     * Unboxes the Integer, so local_id must be set first or a NullPointerException follows;
     * getRemote_id behaves the same way.
     */
    public int getLocal_id() {
        return local_id;
    }

    public void setRemote_id(Integer remote_id) {
        this.remote_id = remote_id;
    }

    public int getRemote_id() {
        return remote_id;
    }
}
