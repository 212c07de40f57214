/*
 * Click listener that starts ChartByMonthActivity for a result with request code 0, sending the
 * chart's itemId as the "id" extra. The answer comes back through ChartActivity's
 * onActivityResult.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.Intent;
import android.view.View;

class OpenMonthChartListener implements View.OnClickListener {

    final ChartActivity chartActivity;

    OpenMonthChartListener(final ChartActivity act) {
        chartActivity = act;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(chartActivity, ChartByMonthActivity.class);
        intent.putExtra("id", chartActivity.itemId);
        chartActivity.startActivityForResult(intent, 0);
    }
}
