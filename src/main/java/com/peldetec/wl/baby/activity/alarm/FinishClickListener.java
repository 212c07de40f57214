/*
 * Click listener that finishes the ChartActivity it was built with, so any view using it acts as a
 * close button.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final ChartActivity chartActivity;

    FinishClickListener(final ChartActivity act) {
        chartActivity = act;
    }

    @Override
    public void onClick(View v) {
        chartActivity.finish();
    }
}
