/*
 * Response bean carrying a list of alarms alongside the inherited message and state.
 */
package com.peldetec.wl.baby.model.alarm;

import com.peldetec.wl.baby.model.BaseObjest;

import java.util.List;

/**
 * 闹钟集合
 */
public class AlarmBean extends BaseObjest {

    private List<Alarm> item;

    public void setItem(List<Alarm> item) {
        this.item = item;
    }

    public List<Alarm> getItem() {
        return item;
    }
}
