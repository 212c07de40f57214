/*
 * Lets the user pick which weekdays an alarm repeats on and hands the choice back to the caller.
 * The caller's "repeat" extra is a list of day numbers 1–7 with Monday as 1. initWeekData turns it
 * into selectedDays, and from that into seven WeekRepeat rows. WeekAdapter shows a check icon on
 * selected rows and gives each row a WeekDayToggleListener. Pressing back returns the selectedDays
 * array under "week" with RESULT_OK.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.DividerItemDecoration;
import com.peldetec.wl.baby.activity.adapter.SafeLinearLayoutManager;
import com.peldetec.wl.baby.activity.base.BaseNetCompatActivity;
import com.peldetec.wl.baby.model.alarm.WeekRepeat;

import java.util.ArrayList;
import java.util.List;

public class Repeatactivity extends BaseNetCompatActivity {
    private RecyclerView recyclerView;
    private List<WeekRepeat> weekRepeats;
    private TextView backView;
    private WeekAdapter adapter;
    /**
     * Index 0 is Monday through index 6 Sunday; this exact array is what onBackPressed returns.
     */
    boolean[] selectedDays;
    private ArrayList<String> repeatList;

    /**
     * Drops view and adapter references when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerView = null;
        adapter = null;
        selectedDays = null;
    }

    /**
     * Inner class, so rows read the activity's weekRepeats list directly.
     */
    class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.WeekHolder> {
        final Repeatactivity activity = Repeatactivity.this;

        @Override
        public WeekHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(WeekHolder holder, int position) {
            bindHolder(holder, position);
        }

        public WeekHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(Repeatactivity.this)
                    .inflate(R.layout.repeatitem, parent, false);
            return new WeekHolder(view);
        }

        public void bindHolder(WeekHolder holder, final int position) {
            holder.weekNameView.setText(weekRepeats.get(position).getWeek());
            final WeekRepeat weekRepeat = weekRepeats.get(position);
            if (weekRepeat.isCheck()) {
                holder.checkedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkedIcon.setVisibility(View.INVISIBLE);
            }
            // Receives the row's model, holder and position so a tap can flip that day and its
            // icon.
            holder.itemView.setOnClickListener(new WeekDayToggleListener(this, weekRepeat, holder, position));
        }

        @Override
        public int getItemCount() {
            return weekRepeats.size();
        }

        class WeekHolder extends RecyclerView.ViewHolder {
            TextView weekNameView;
            ImageView checkedIcon;

            public WeekHolder(View itemView) {
                super(itemView);

                weekNameView = (TextView) itemView.findViewById(R.id.tv_repeat_week);
                checkedIcon = (ImageView) itemView.findViewById(R.id.iv_repeat_selected);

            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeatalarm);
        // Must be read before initViews, because initWeekData builds the preselection from it.
        repeatList = getIntent().getStringArrayListExtra("repeat");
        initViews();
    }

    private void initViews() {
        initWeekData();
        recyclerView = (RecyclerView) findViewById(R.id.rcv_repeat);
        adapter = new WeekAdapter();

        recyclerView.setAdapter(adapter);

        backView = (TextView) findViewById(R.id.tv_repeat_back);

        // The back text view gets RepeatDoneClickListener, which receives the activity itself.
        backView.setOnClickListener(new RepeatDoneClickListener(this));

        recyclerView.setLayoutManager(new SafeLinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    }

    protected void initWeekData() {
        weekRepeats = new ArrayList<>();
        selectedDays = new boolean[]{false, false, false, false, false, false, false};
        // A null or empty list leaves every day unselected.
        if (repeatList != null && repeatList.size() > 0) {
            for (int i = 0; i < repeatList.size(); i++) {
                // Each entry is a 1-based day number: "3" sets selectedDays[2], the Wednesday row.
                // A value outside 1–7 throws ArrayIndexOutOfBoundsException, and non-numeric text
                // throws NumberFormatException.
                selectedDays[Integer.parseInt(repeatList.get(i)) - 1] = true;
            }
        }
        weekRepeats.add(new WeekRepeat("周一", selectedDays[0]));
        weekRepeats.add(new WeekRepeat("周二", selectedDays[1]));
        weekRepeats.add(new WeekRepeat("周三", selectedDays[2]));
        weekRepeats.add(new WeekRepeat("周四", selectedDays[3]));
        weekRepeats.add(new WeekRepeat("周五", selectedDays[4]));
        weekRepeats.add(new WeekRepeat("周六", selectedDays[5]));
        weekRepeats.add(new WeekRepeat("周日", selectedDays[6]));

    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // Leaving with back always returns RESULT_OK, so it counts as confirming the current
        // selection.
        data.putExtra("week", selectedDays);
        setResult(RESULT_OK, data);
        finish();
    }
}
