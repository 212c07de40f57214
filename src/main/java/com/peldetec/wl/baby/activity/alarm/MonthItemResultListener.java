/*
 * Handles a pick from a CustomItemByMonth item. It returns the item's intent as the month chart's
 * OK result, then finishes that screen so the caller receives it.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.Activity;
import android.content.Intent;

class MonthItemResultListener implements CustomItemByMonth.OnIntentListener {

    final ChartByMonthActivity monthChartActivity;

    MonthItemResultListener(final ChartByMonthActivity act) {
        monthChartActivity = act;
    }

    @Override
    public void onResult(Intent intent) {
        monthChartActivity.setResult(Activity.RESULT_OK, intent);
        monthChartActivity.finish();
    }
}
