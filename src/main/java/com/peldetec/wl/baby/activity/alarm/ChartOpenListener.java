/*
 * Opens the chart for a record row, passing its instance id and type.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.Intent;
import android.view.View;

/**
 * 打开图表界面
 */
class ChartOpenListener implements View.OnClickListener {
    final CustomItemRecord record;

    ChartOpenListener(CustomItemRecord record) {
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // With no listener the click does nothing.
        if (record.listener != null) {
            Intent chart = new Intent(record.context, ChartActivity.class);
            chart.putExtra("item_id", record.getmInstanceId());
            chart.putExtra("chart_tittle", record.getmType());
            // The record is saved before the intent is handed on, so the chart reads the current
            // data.
            record.dbManager.saveRecord(record.record);
            record.listener.onIntent(chart);
        }
    }
}
