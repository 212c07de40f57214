/*
 * Holds one day's start time, end time and date as long values, with no unit or range checks; any
 * field never set reads as 0.
 */
package com.peldetec.wl.baby.model.alarm;

public class DayDate {

    private long start_time;
    private long end_time;
    private long date;

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getStart_time() {
        return start_time;
    }
    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getEnd_time() {
        return end_time;
    }
    public void setDate(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }
}
