/*
 * Shows a list of alarm time strings, one row per entry, labelled with a running number. Each bind
 * attaches two things that both hold the row's position: a click listener that opens a time
 * picker, and a delete callback on the holder's own confirm dialog. A long press shows that
 * dialog. Edits and deletions change the shared times list in place and hand it back to
 * alarmActivity.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.alarm.EditAlarmActivity;

import java.util.ArrayList;

public class AlarmTimeAdapter extends RecyclerView.Adapter<AlarmTimeAdapter.AlarmTimeViewHolder> {
    @Override
    public AlarmTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AlarmTimeViewHolder holder, int position) {
        bindAlarmTime(holder, position);
    }

    Activity activity;
    android.support.v4.app.FragmentManager fragmentManager;
    ArrayList<String> times;
    com.peldetec.wl.baby.activity.dialog.TimePickerPopup pickerDialog;

    EditAlarmActivity alarmActivity;

    /**
     * Each holder owns its own delete dialog with a fixed title and message; only its callback
     * changes on each bind.
     */
    class AlarmTimeViewHolder extends RecyclerView.ViewHolder{
        public final TextView alarmTimeText;
        public final TextView timeNameText;
        public com.peldetec.wl.baby.activity.dialog.WarningDialogFragment deleteDialog;

        public AlarmTimeViewHolder(View view) {
            super(view);
            timeNameText = (TextView) view.findViewById(R.id.tv_time_name);
            alarmTimeText = (TextView) view.findViewById(R.id.tv_alarm_time);
            deleteDialog = new com.peldetec.wl.baby.activity.dialog.WarningDialogFragment();
            deleteDialog.setTitle("温馨提示");
            deleteDialog.setMessage("确认删除该时间吗?");
            view.setOnLongClickListener(new AlarmTimeLongClickListener(this, AlarmTimeAdapter.this));
        }
    }

    public AlarmTimeAdapter(ArrayList<String> times,
                            Activity activity,
                            android.support.v4.app.FragmentManager fragmentManager,
                            EditAlarmActivity alarmActivity){
        // With a null list no field is set, so activity, fragmentManager and alarmActivity stay
        // null as well.
        if (times != null){
            this.times = times;
            this.activity = activity;
            this.fragmentManager = fragmentManager;
            this.alarmActivity = alarmActivity;
        }
    }

    public AlarmTimeViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new AlarmTimeViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.list_item_add_alarmtime, parent, false));
    }

    public void bindAlarmTime(AlarmTimeViewHolder holder, int position){

        if (times != null) {
            holder.alarmTimeText.setText(times.get(position));
            // The label is a fixed prefix plus position + 1, so the first row shows 1 and the
            // third shows 3.
            holder.timeNameText.setText("时间" + (position + 1));
        }

        // Callbacks are rebuilt on every bind because they capture position, which goes stale once
        // rows shift.
        holder.deleteDialog.setCallback(new AlarmDeleteConfirmListener(this, holder, position));

        holder.alarmTimeText.setOnClickListener(new AlarmTimeEditClickListener(this, holder, position));
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    public void setTimes(ArrayList<String> times){
        this.times = times;
        notifyDataSetChanged();
    }
}
