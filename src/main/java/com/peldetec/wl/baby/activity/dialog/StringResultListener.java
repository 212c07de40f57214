/*
 * Callback that receives a single selected value as a string.
 */
package com.peldetec.wl.baby.activity.dialog;

public interface StringResultListener {
    public void onValueSelected(String value);
}
