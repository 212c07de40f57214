/*
 * Response bean for adding alarms: the inherited state and message plus a list of AddAlarmBackData
 * entries pairing local and remote alarm ids.
 */
package com.peldetec.wl.baby.model.alarm;

import com.peldetec.wl.baby.model.BaseObjest;

import java.util.List;

/**
 * 添加闹钟接口数据
 */
public class AlarmBackDataBean extends BaseObjest{


    private List<AddAlarmBackData> add_ring_list;

    public void setAdd_ring_list(List<AddAlarmBackData> add_ring_list) {
        this.add_ring_list = add_ring_list;
    }

    public List<AddAlarmBackData> getAdd_ring_list() {
        return add_ring_list;
    }
}
