/*
 * Fetches the statistics of one record item for a chosen period and draws them as a row of bar
 * columns. onCreate reads the item id and title from the intent and loads the current period.
 * loadStatistics posts the query with the token, the item id and a query date, handing year and
 * month to ChartDataListener. applyStatistics rebuilds the chart from a ChartDateBean. A month
 * picker returns through onActivityResult with request code 0; it may replace the item id and
 * title before the chosen month is loaded.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.base.BaseNetCompatActivity;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.alarm.ChartDateBean;
import com.peldetec.wl.baby.model.alarm.DailyDate;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.DensityUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录统计图：一个记录项的本周、本月时长与次数，以及所选月份每天的时长柱状图
 */
public class ChartActivity extends BaseNetCompatActivity {

    int itemId;
    TextView weekView;
    TextView monthView;
    private TextView titleText;
    private TextView monthText;
    private LinearLayout chartLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        titleText = (TextView) findViewById(R.id.tv_chart_tittle);
        weekView = (TextView) findViewById(R.id.tv_week_total);
        monthView = (TextView) findViewById(R.id.tv_month_total);
        monthText = (TextView) findViewById(R.id.tv_chart_month);
        chartLayout = (LinearLayout) findViewById(R.id.ll_chart);
        findViewById(R.id.tv_chart_back).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.tv_chart_by_month).setOnClickListener(new OpenMonthChartListener(this));
        // A missing item_id falls back to 0.
        itemId = getIntent().getIntExtra("item_id", 0);
        titleText.setText(getIntent().getStringExtra("chart_tittle"));
        loadStatistics(0, 0);
    }

    /**
     * Year 0 asks for the current week and month; otherwise the chosen month is shown.
     */
    private void loadStatistics(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Today's date is the default query. Calendar months start at zero, hence the +1.
        String queryDate = String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
        if (year == 0) {
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
        } else {
            // A chosen month is queried by its first day: month 3, for example, is padded to 03
            // and followed by day 01.
            queryDate = String.format("%d-%02d-01", year, month);
        }
        Map<String, String> params = new HashMap<>();
        params.put("token_id", MyApplication.token);
        params.put("id", String.valueOf(itemId));
        params.put("query_date", queryDate);
        requestWithOptions(RequestFactory.postStringWithMapParams(UrlConstants.RING_STATISTICS_RECORD_URL,
                new ChartDataListener(this, year, month), this, params), requestTag);
    }

    final void applyStatistics(ChartDateBean bean, int year, int month) {
        monthText.setText(year + "年" + month + "月");
        chartLayout.removeAllViews();
        // A null day list draws an empty chart but still updates the month label.
        List<DailyDate> days = bean.getDay_statistics() != null ? bean.getDay_statistics() : new ArrayList<DailyDate>();
        Collections.sort(days, new DailyDateComparator(this));
        // Starting at 1 keeps the height division below from dividing by zero when every day is 0
        // or the list is empty.
        int max = 1;
        for (DailyDate day : days) {
            max = Math.max(max, day.getTotal_sec());
        }
        for (DailyDate day : days) {
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            column.setPadding(DensityUtil.dpToPx(this, 4), 0, DensityUtil.dpToPx(this, 4), 0);
            TextView hours = new TextView(this);
            hours.setTextSize(10);
            // Days with no time get no label. For example, 5400 seconds is shown as 1.5h.
            if (day.getTotal_sec() > 0) {
                hours.setText(roundOneDecimal(day.getTotal_sec() / 3600f) + "h");
            }
            View bar = new View(this);
            bar.setBackgroundColor(Color.parseColor("#88E12C"));
            // Multiplying before dividing keeps integer precision: with a max of 7200, a
            // 3600-second day gets half of the 160dp height.
            int height = DensityUtil.dpToPx(this, 160) * day.getTotal_sec() / max;
            column.addView(hours);
            // Every bar is at least 1 pixel tall, so days with zero time still show a sliver.
            column.addView(bar, new LinearLayout.LayoutParams(DensityUtil.dpToPx(this, 16), Math.max(height, 1)));
            TextView date = new TextView(this);
            date.setTextSize(10);
            // Keeps the characters from index 8 onward, which is the day part of a yyyy-MM-dd
            // string.
            date.setText(day.getDate_str().substring(8));
            column.addView(date);
            chartLayout.addView(column);
        }
    }

    final String roundOneDecimal(float value) {
        // DecimalFormat rounds half-even and uses the default locale's decimal separator. For
        // example, 100 seconds, about 0.028 h, prints as 0.0.
        return new DecimalFormat("0.0").format(value);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            // Missing extras keep the current item id and title, and a year of 0 reloads the
            // current period.
            itemId = data.getIntExtra("item_id", itemId);
            if (data.getStringExtra("chart_tittle") != null) {
                titleText.setText(data.getStringExtra("chart_tittle"));
            }
            loadStatistics(data.getIntExtra("year", 0), data.getIntExtra("month", 0));
        }
    }
}
