/*
 * Mutable alarm that serves as a response item and as a row of the alarm table in DBManager.
 * DBManager reads and writes the public fields directly, while the accessors wrap the same fields.
 * The time and day lists are stored as JSON text and parsed back into string lists; every other
 * field maps one-to-one onto a column of the same name.
 */
package com.peldetec.wl.baby.model.alarm;

import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟
 */
public class Alarm{
    /**
     * Key for DBManager.saveAlarm: a row with this id is updated, otherwise a new row is inserted;
     * it must be non-null there because it is unboxed for the existence check.
     */
    public Integer id;
    public Integer local_id;
    public String title;
    public Integer type;
    /**
     * Serialized to JSON by DBManager before storage; when the stored column is null, getAlarms
     * leaves this field null.
     */
    public List<String> time;
    public List<String> day;
    public String ring;
    public Integer ring_duration;
    public Integer remain_duration;
    public Integer total_len;
    public Integer is_start;
    public String start_time;
    public String oper_time;
    public Integer oper_type;//操作类型

    public void setOper_time(String oper_time) {
        this.oper_time = oper_time;
    }

    public String getOper_time() {
        return oper_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List getTime() {
        return time;
    }

    /**
     * Accepts only an ArrayList, while the field and getter use List; the passed list is kept by
     * reference, so later changes to it show here.
     */
    public void setTime(ArrayList<String> time) {
        this.time = time;
    }

    public List getDay() {
        return day;
    }

    public void setDay(ArrayList<String> day) {
        this.day = day;
    }

    public String getRing() {
        return ring;
    }

    public void setRing(String ring) {
        this.ring = ring;
    }

    public Integer getRing_duration() {
        return ring_duration;
    }

    public void setRing_duration(Integer ring_duration) {
        this.ring_duration = ring_duration;
    }

    public Integer getRemain_duration() {
        return remain_duration;
    }

    public void setRemain_duration(Integer remain_duration) {
        this.remain_duration = remain_duration;
    }

    public Integer getTotal_len() {
        return total_len;
    }

    public void setTotal_len(Integer total_len) {
        this.total_len = total_len;
    }

    public Integer getIs_start() {
        return is_start;
    }

    public void setIs_start(Integer is_start) {
        this.is_start = is_start;
    }

    public Integer getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Integer local_id) {
        this.local_id = local_id;
    }

    public Integer getOper_type() {
        return oper_type;
    }

    public void setOper_type(Integer oper_type) {
        this.oper_type = oper_type;
    }
}
