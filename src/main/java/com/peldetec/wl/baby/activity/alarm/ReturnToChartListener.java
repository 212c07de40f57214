/*
 * Click listener that ends the month chart screen with an OK result. The result intent carries the
 * current itemId under "item_id", with zero in both "year" and "month".
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 带回条目id（年月为0）并返回统计图页面
 */
class ReturnToChartListener implements View.OnClickListener {

    final ChartByMonthActivity monthChartActivity;

    ReturnToChartListener(final ChartByMonthActivity act) {
        monthChartActivity = act;
    }

    @Override
    public void onClick(View v) {
        // The ChartActivity component is not launched. setResult only delivers these extras to the
        // activity that started this screen for a result.
        Intent intent = new Intent(monthChartActivity, ChartActivity.class);
        intent.putExtra("item_id", monthChartActivity.itemId);
        intent.putExtra("year", 0);
        intent.putExtra("month", 0);
        monthChartActivity.setResult(Activity.RESULT_OK, intent);
        monthChartActivity.finish();
    }
}
