/*
 * Builds one CustomItemByMonth row for this year and one for last year, each listing its months in
 * descending order. Each row gets a ChartActivity intent and the item id read from the id extra.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.base.BaseCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 按月份选择统计图：本年已过的月份和上一年的月份，选中后把年月带回统计图页面
 */
public class ChartByMonthActivity extends BaseCompatActivity {

    int itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_by_month);
        itemId = getIntent().getIntExtra("id", 0);
        findViewById(R.id.tv_by_month_back).setOnClickListener(new ReturnToChartListener(this));
        LinearLayout yearsLayout = (LinearLayout) findViewById(R.id.ll_by_month);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        for (int y = year; y >= year - 1; y--) {
            ArrayList<Integer> months = new ArrayList<>();
            // This year lists only up to the current month, while last year lists all twelve. If
            // the current month is March, for example, this year shows 3, 2, 1 and last year 12
            // down to 1.
            for (int m = y == year ? c.get(Calendar.MONTH) + 1 : 12; m >= 1; m--) {
                months.add(m);
            }
            yearsLayout.addView(new CustomItemByMonth(this, new Intent(this, ChartActivity.class), y, months, itemId,
                    null, new MonthItemResultListener(this)));
        }
    }
}
