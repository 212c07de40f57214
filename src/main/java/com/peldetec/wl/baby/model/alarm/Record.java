/*
 * Record row shared with DBManager, which reads and writes its public fields against the record
 * table. Its id decides whether saveRecord updates or inserts. Its numeric setters take primitive
 * ints that are boxed into Integer fields, so the getters return null only before a setter or
 * direct assignment runs.
 */
package com.peldetec.wl.baby.model.alarm;

/**
 * 记录
 */
public class Record {

    /**
     * getRecords fills the numeric fields with Cursor.getInt, so records read back from the
     * database never hold null there.
     */
    public Integer id;
    public String title;
    public Integer oper_type;
    public String oper_time;
    public Integer type;
    public Integer is_start;
    public String start_time;
    public String end_time;


    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setOper_time(String oper_time) {
        this.oper_time = oper_time;
    }

    public String getOper_time() {
        return oper_time;
    }
    public void setId(int id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setOper_type(int oper_type) {
        this.oper_type = oper_type;
    }

    public Integer getOper_type() {
        return oper_type;
    }
    public void setType(int type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
    public void setIs_start(int is_start) {
        this.is_start = is_start;
    }
    public Integer getIs_start() {
        return is_start;
    }
}
