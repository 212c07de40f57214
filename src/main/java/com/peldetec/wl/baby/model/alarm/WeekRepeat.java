/*
 * A weekday label with a checked flag, both given to the constructor; setIsCheck changes the flag
 * and isCheck reads it.
 */
package com.peldetec.wl.baby.model.alarm;

/**
 * 周数据
 */
public class WeekRepeat {
    private String week;
    private boolean ischeck;


    public WeekRepeat(String week, boolean ischeck) {
        this.week = week;
        this.ischeck = ischeck;
    }


    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isCheck() {
        return ischeck;
    }

    public void setIsCheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
