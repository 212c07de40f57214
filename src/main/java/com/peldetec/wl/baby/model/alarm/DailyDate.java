/*
 * One day of listening statistics: total seconds, the date as a long and a display string for it.
 */
package com.peldetec.wl.baby.model.alarm;

/**
 * 收听统计日数据
 */
public class DailyDate {
    /**
     * Integer, so getTotal_sec returns null until set, while the primitive date reads as 0.
     */
    private Integer total_sec;
    private long date;
    private String date_str;

    public void setTotal_sec(int total_sec) {
        this.total_sec = total_sec;
    }

    public Integer getTotal_sec() {
        return total_sec;
    }
    public void setDate(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }
    public void setDate_str(String date_str) {
        this.date_str = date_str;
    }

    public String getDate_str() {
        return date_str;
    }
}
