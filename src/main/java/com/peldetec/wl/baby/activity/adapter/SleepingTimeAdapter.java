/*
 * Shows a fixed list of nine sleep durations in steps of ten minutes. Tapping a row records its
 * adapter position in selected through TimeItemClickListener. Binding never reads selected, so the
 * rows look the same whatever is chosen.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetec.wl.baby.R;

import java.util.Arrays;
import java.util.List;

public class SleepingTimeAdapter extends RecyclerView.Adapter<SleepingTimeAdapter.TimeViewHolder> {
    private List<String> times;
    private Context context;
    /**
     * Starts at 0, the first option, until a row is tapped.
     */
    int selected = 0;

    public SleepingTimeAdapter(Context context){
        this.context = context;
        // Arrays.asList gives a fixed-size list backed by TIME_OPTIONS, so entries cannot be added
        // or removed.
        times = Arrays.asList(TIME_OPTIONS);
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TimeViewHolder holder, int position) {
        bindTimeHolder(holder, position);
    }

    private static final String[] TIME_OPTIONS = new String[] {
        "10分钟", "20分钟", "30分钟", "40分钟", "50分钟", "60分钟", "70分钟", "80分钟", "90分钟"
    };

    class TimeViewHolder extends RecyclerView.ViewHolder{
        public final TextView timeText;
        public TimeViewHolder(View view){
            super(view);
            // Set once per holder; the listener reads the holder's current adapter position at
            // click time, so a recycled holder needs no new listener.
            view.setOnClickListener(new TimeItemClickListener(this, SleepingTimeAdapter.this));
            timeText = (TextView) view.findViewById(R.id.tv_sleeping_time);
        }
    }

    public TimeViewHolder newViewHolder(ViewGroup parent, int viewType){
        return new TimeViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.list_item_sleeping, parent, false));
    }

    public void bindTimeHolder(TimeViewHolder holder, int position){
        holder.timeText.setText(times.get(position));
    }

    @Override
    public int getItemCount() {
        return times.size();
    }
}
