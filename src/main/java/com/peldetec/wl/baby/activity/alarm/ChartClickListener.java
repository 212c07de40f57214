/*
 * On a click in a month list row, fills the owner's shared intent with the item id, year, the
 * row's month and the chart title, then hands that intent to the owner's listener.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.view.View;

class ChartClickListener implements View.OnClickListener {
    final CustomItemByMonth.MonthAdapter.MonthViewHolder holder;
    final CustomItemByMonth.MonthAdapter adapter;

    ChartClickListener(CustomItemByMonth.MonthAdapter.MonthViewHolder holder, CustomItemByMonth.MonthAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens without a listener. The owner's single intent is reused, so each click
        // overwrites the previous extras.
        if (adapter.owner.listener != null) {
            // 把当前item的Id,以及传递过来的年月数据存入意图中
            adapter.owner.intent.putExtra("item_id", adapter.owner.itemId);
            adapter.owner.intent.putExtra("year", adapter.owner.year);
            // The month is looked up by the holder's position in the owner's months list, so that
            // position must be a valid index there.
            adapter.owner.intent.putExtra("month",
                    adapter.owner.months.get(holder.position));
            // Same "chart_tittle" key as ChartOpenListener uses, so both paths fill the same
            // extras.
            adapter.owner.intent.putExtra("chart_tittle", adapter.owner.title);
            // 将意图交给监听器
            adapter.owner.listener.onResult(adapter.owner.intent);
        }
    }
}
