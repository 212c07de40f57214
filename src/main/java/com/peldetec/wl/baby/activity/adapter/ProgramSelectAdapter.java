/*
 * Lists programs for a play-list dialog, showing package name, program name and start time. The
 * row at selectedPosition gets light green text, a running jump animation and a playing
 * background. Tapping a row goes to ProgramSelectClickListener, which changes selectedPosition,
 * starts that program and then asks the dialog callback to close. Outside that listener, the
 * selection is set through setSelectedPosition, which only stores the value.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.dialog.PlayListDialog;
import com.peldetec.wl.baby.model.homepage.PlayProgram;

import java.util.List;

public class ProgramSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<PlayProgram> programs;
    /**
     * -1 means no row is highlighted; only the click listener and setSelectedPosition change it.
     */
    int selectedPosition = -1;
    /**
     * Each row tap calls its onDismiss after the selection changes.
     */
    PlayListDialog.PlayListDialogListener callback;
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SelectViewHolder) holder, position);
    }

    public ProgramSelectAdapter(Context context, List<PlayProgram> programs, PlayListDialog.PlayListDialogListener callback) {
        this.programs = programs;
        this.context = context;
        this.callback = callback;
    }


    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public SelectViewHolder createHolder(ViewGroup parent,
            int viewType) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.list_item_program_list2, parent, false);
        return new SelectViewHolder(v);
    }

    public void bindItem(SelectViewHolder holder, int position) {
        PlayProgram playProgram = programs.get(position);

        holder.programName.setText(playProgram.getPack_name());
        holder.subTitle.setText(playProgram.getProgram_name());
        holder.startTime.setText(playProgram.getPlay_time_str());

        // Every bind applies one of the two styles, so a recycled holder never keeps another row's
        // highlight.
        if (selectedPosition == position) {
            applySelectionStyle(true,holder);
        } else {
            applySelectionStyle(false,holder);
        }
    }

    private void applySelectionStyle(boolean selected, SelectViewHolder holder) {
        if (selected) {
            // The animation is loaded afresh on each selected bind, so the cast below always sees
            // an AnimationDrawable.
            holder.playAnim.setImageResource(R.drawable.frame_anim_jump);
            AnimationDrawable drawable = (AnimationDrawable) holder.playAnim
                    .getDrawable();
            drawable.start();
            holder.programName.setTextColor(context.getResources().getColor(
                    R.color.color_light_green));
            holder.subTitle.setTextColor(context.getResources().getColor(
                    R.color.color_light_green));
            holder.startTime.setTextColor(context.getResources().getColor(
                    R.color.color_light_green));
            holder.itemView.setBackgroundResource(R.drawable.fullscreen_playing_bg);
        } else {

            holder.playAnim.setImageDrawable(null);
            holder.programName.setTextColor(context.getResources().getColor(
                    R.color.color_white));
            holder.subTitle.setTextColor(context.getResources().getColor(
                    R.color.color_B6B6B6));
            holder.startTime.setTextColor(context.getResources().getColor(
                    R.color.color_white));

            // Clearing the background undoes the playing background left by an earlier selected
            // bind.
            holder.itemView.setBackgroundDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    class SelectViewHolder extends RecyclerView.ViewHolder {
        public final TextView programName;
        public final TextView startTime;
        public final TextView subTitle;
        public final ImageView playAnim;

        /**
         * The click listener is set once here and finds its row by adapter position at tap time.
         */
        public SelectViewHolder(View itemView) {
            super(itemView);

            // Make it possible to detect a click on the item.
            itemView.setOnClickListener(new ProgramSelectClickListener(this, ProgramSelectAdapter.this));
            playAnim = (ImageView) itemView.findViewById(R.id.img_play_anim);
            programName = (TextView) itemView.findViewById(R.id.tv_program_name);
            startTime = (TextView) itemView.findViewById(R.id.tv_start_time);
            subTitle = (TextView) itemView.findViewById(R.id.tv_program_sub_title);
        }
    }
}
