/*
 * Shows one year's heading and, below it, a vertical list of that year's months with dividers. The
 * constructor stores its arguments and then builds the view, so MonthAdapter reads months and
 * context already set. Each row shows a month number followed by 月. The holder records its bound
 * position, and ChartClickListener is given the holder and adapter to handle taps. The item id and
 * item count are held for callers through plain accessors.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.DividerItemDecoration;
import com.peldetec.wl.baby.activity.adapter.SafeLinearLayoutManager;

import java.util.ArrayList;

/**
 * 按月份显示每月的记录
 */

public class CustomItemByMonth extends LinearLayout {

    private Context context;
    private TextView yearText;
    private RecyclerView recyclerView;
    int year;
    int itemId;
    ArrayList<Integer> months;
    private MonthAdapter adapter;
    private int itemCount;
    OnIntentListener listener;
    String title;
    Intent intent;

    public void setmId(int id) {
        itemId = id;
    }

    public int getmId() {
        return itemId;
    }

    public void setmItemCounts(int counts) {
        itemCount = counts;
    }

    public int getmItemCounts() {
        return itemCount;
    }

    /**
     * months is kept by reference and must be non-null, because the adapter calls size on it. The
     * adapter reads the list live.
     */
    public CustomItemByMonth(Context context, Intent intent, int year, ArrayList<Integer> months, int itemId,
                             String title, OnIntentListener listener) {
        super(context);
        this.context = context;
        this.itemId = itemId;
        this.year = year;
        this.months = months;
        this.listener = listener;
        this.title = title;
        this.intent = intent;
        initView();
    }

    private void initView() {
            LayoutInflater.from(context).inflate(R.layout.item_by_month, this, true);

            yearText = (TextView) findViewById(R.id.tv_by_month_year);
            // The year is shown with the 年 suffix, e.g. 2020 becomes "2020年".
            yearText.setText(year + "年");

            recyclerView = (RecyclerView) findViewById(R.id.rcv_by_month);
            adapter = new MonthAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new SafeLinearLayoutManager(context));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }

    /**
     * Inner adapter that reads the outer view's months and context directly.
     */
    class MonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final CustomItemByMonth owner = CustomItemByMonth.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((MonthViewHolder) holder, position);
        }

        public class MonthViewHolder extends RecyclerView.ViewHolder {

            TextView monthText;
            /**
             * Updated on every bind, so the holder always carries the index it currently shows.
             */
            int position;

            public MonthViewHolder(View itemView) {
                super(itemView);
                monthText = (TextView) itemView.findViewById(R.id.tv_by_month_child_item);

                // The click listener is attached once per holder at creation, not per bind. The
                // position field is what changes when the holder is reused.
                itemView.setOnClickListener(new ChartClickListener(this, MonthAdapter.this));
            }

        }

        public MonthViewHolder createItemView(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_child_of_month, parent, false);
            return new MonthViewHolder(view);
        }

        public void bindItem(MonthViewHolder viewHolder, int position) {
            // Example: months [3, 5] at position 1 shows "5月".
            viewHolder.monthText.setText(String.valueOf(months.get(position)) + "月");
            viewHolder.position = position;
        }

        @Override
        public int getItemCount() {
            // Row count follows the months list exactly; an empty list shows only the year
            // heading.
            return months.size();
        }
    }

    public interface OnIntentListener {
        void onResult(Intent intent);
    }

}
