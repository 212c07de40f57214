/*
 * Response bean for listening statistics. It holds per-day totals as DailyDate and per-day start
 * and end spans as DayDate, with weekly and monthly totals and counts, beside the inherited state
 * and message.
 */
package com.peldetec.wl.baby.model.alarm;

import com.peldetec.wl.baby.model.BaseObjest;

import java.util.List;

public class ChartDateBean extends BaseObjest {
    private List<DailyDate> day_statistics;
    private List<DayDate> day_data;

    /**
     * These are boxed Integer fields. Their getters return null until a setter runs, and each
     * setter takes a primitive int that is boxed on storage.
     */
    private Integer week_total;
    private Integer month_total;
    private Integer week_count;
    private Integer month_count;

    public void setDay_statistics(List<DailyDate> day_statistics) {
        this.day_statistics = day_statistics;
    }

    public List<DailyDate> getDay_statistics() {
        return this.day_statistics;
    }

    public void setDay_data(List<DayDate> day_data) {
        this.day_data = day_data;
    }

    public List<DayDate> getDay_data() {
        return this.day_data;
    }

    public void setWeek_total(int week_total) {
        this.week_total = week_total;
    }

    public Integer getWeek_total() {
        return week_total;
    }

    public void setMonth_total(int month_total) {
        this.month_total = month_total;
    }

    public Integer getMonth_total() {
        return month_total;
    }
    public void setWeek_count(int week_count) {
        this.week_count = week_count;
    }

    public Integer getWeek_count() {
        return week_count;
    }
    public void setMonth_count(int month_count) {
        this.month_count = month_count;
    }

    public Integer getMonth_count() {
        return month_count;
    }
}
