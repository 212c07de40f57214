/*
 * Binds a list of minute values to reminder rows for AddCountActivity, numbering the rows from
 * one. On every bind it replaces the row's click and delete-confirm callbacks so they carry that
 * row's position. Each view holder owns a confirmation dialog, and its long-press listener is
 * attached when the holder is created. The adapter owns one shared warning dialog that showMessage
 * fills in and shows. setData swaps in a new list together with a total duration and redraws every
 * row.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.alarm.AddCountActivity;
import com.peldetec.wl.baby.activity.dialog.CountTimePopup;
import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;

import java.util.ArrayList;

/**
 * Reminder lead times of a countdown, one row "剩余N分钟时" each. A tap edits the row, a long press
 * deletes it; every change is handed back to the activity through countActivity.
 */
public class CountTimeAdapter extends RecyclerView.Adapter<CountTimeAdapter.ReminderViewHolder> {

    /**
     * Stored by reference as given. A null list is allowed and shows no rows.
     */
    ArrayList<Integer> durations;
    final AddCountActivity activity;
    final FragmentManager fragmentManager;
    final AddCountActivity countActivity;
    int totalDuration;
    CountTimePopup popup;
    /**
     * One warning dialog is shared by every showMessage call. Its title is set once in the
     * constructor, and only the message and callback change per call.
     */
    final WarningDialogFragment warningDialog = new WarningDialogFragment();

    public CountTimeAdapter(ArrayList<Integer> durations, AddCountActivity activity, FragmentManager fragmentManager,
                            AddCountActivity countActivity) {
        this.durations = durations;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.countActivity = countActivity;
        warningDialog.setTitle("温馨提示");
    }

    class ReminderViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView durationText;
        /**
         * Each holder has its own dialog, created once with the delete prompt; onBindViewHolder
         * only replaces its callback.
         */
        final WarningDialogFragment dialog = new WarningDialogFragment();

        ReminderViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_time_name);
            durationText = (TextView) view.findViewById(R.id.tv_alarm_time);
            dialog.setTitle("温馨提示");
            dialog.setMessage("确认删除该提醒时间吗?");
            view.setOnLongClickListener(new DeleteTimeLongClickListener(this, CountTimeAdapter.this));
        }
    }

    @Override
    public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReminderViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_add_alarmtime, parent, false));
    }

    @Override
    public void onBindViewHolder(ReminderViewHolder holder, int position) {
        // Rows are numbered from one, so position 0 is labelled 提醒1.
        holder.nameText.setText("提醒" + (position + 1));
        holder.durationText.setText("剩余" + durations.get(position) + "分钟时");
        // Both listeners capture this bind's position and are replaced on every bind, since a
        // recycled holder may be showing a different row.
        holder.dialog.setCallback(new DeleteConfirmListener(this, holder, position));
        holder.itemView.setOnClickListener(new ReminderEditClickListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        return durations == null ? 0 : durations.size();
    }

    public void setData(ArrayList<Integer> durations, int totalDuration) {
        this.durations = durations;
        this.totalDuration = totalDuration;
        notifyDataSetChanged();
    }

    void showMessage(String message) {
        warningDialog.setMessage(message);
        // A new ConfirmRefreshListener is set on each call, replacing whatever callback the shared
        // dialog had before.
        warningDialog.setCallback(new ConfirmRefreshListener(this));
        warningDialog.show(fragmentManager, "count_time");
    }
}
