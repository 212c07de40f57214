/*
 * Handles the chart statistics reply for ChartActivity. It hides the activity's waiting dialog and
 * parses the body into a ChartDateBean. On a successful parse and status, it passes the bean with
 * the requested year and month to applyStatistics and writes the week and month summaries into
 * their text views. Otherwise it shows a short failure toast.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.alarm.ChartDateBean;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;

class ChartDataListener implements Response.Listener<String> {

    final ChartActivity chartActivity;
    /**
     * Year and month the request was made for, handed back to applyStatistics together with the
     * reply.
     */
    final int year;
    final int month;

    ChartDataListener(final ChartActivity act, final int mYear, final int mMonth) {
        chartActivity = act;
        year = mYear;
        month = mMonth;
    }

    @Override
    public void onResponse(String content) {
        handleChartData(content);
    }

    public void handleChartData(String content) {
        chartActivity.dismissWaitingDialog();
        ChartDateBean cdb = FastJsonHelper.fromJson(content, ChartDateBean.class);
        if (cdb != null && cdb.isReturnSuccess()) {
            chartActivity.applyStatistics(cdb, year, month);
            // Dividing by 3600.0 turns the total into hours, as the "h" suffix shows, so 5400
            // gives 1.5 before roundOneDecimal formats it. The count follows after a blank line.
            String weekInfo = chartActivity.roundOneDecimal((float) (cdb.getWeek_total().intValue() / 3600.0)) + "h\n\n" + cdb.getWeek_count() + "次";
            chartActivity.weekView.setText(weekInfo);
            String monthInfo = chartActivity.roundOneDecimal((float) (cdb.getMonth_total().intValue() / 3600.0)) + "h\n\n" + cdb.getMonth_count() + "次";
            chartActivity.monthView.setText(monthInfo);
        } else {
            if (cdb != null) {
                Toast.makeText(chartActivity.getApplicationContext(), "请求数据失败！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(chartActivity.getApplicationContext(), "请求数据失败！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
