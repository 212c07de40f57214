/*
 * Callback that receives a picked date and time as two strings.
 */
package com.peldetec.wl.baby.activity.dialog;

public interface DateTimeSelectListener {
    public void onDateTimeSelected(String date,String time);

}
