/*
 * Lists episodes for the full-screen player dialog. The row at selectedPosition is highlighted
 * with a running frame animation, a green name and a playing background. Each holder gets an
 * EpisodeClickListener when it is created. On a tap that listener updates selectedPosition,
 * broadcasts the index, redraws all rows and calls callback.onDismiss, so the selection lives in
 * this adapter and is read back on the next bind.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.dialog.ParcelablePlayListDialog;
import com.peldetec.wl.baby.model.program.SubPackage;

import java.util.List;

/**
 * 全屏播放器的剧集列表：一期一行，选中的一行高亮，点选后通知播放器切换到该期
 */
public class ParcelablePlayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<? extends Parcelable> programs;
    /**
     * -1 matches no position, so no row is highlighted until one is chosen.
     */
    int selectedPosition = -1;
    ParcelablePlayListDialog.ParcelablePlayListDialogListener callback;
    Context context;

    public ParcelablePlayListAdapter(Context context, List<? extends Parcelable> programs,
                                     ParcelablePlayListDialog.ParcelablePlayListDialogListener callback) {
        this.context = context;
        this.programs = programs;
        this.callback = callback;
    }

    /**
     * Only stores the index; rows already on screen keep their current look until they are bound
     * again.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EpisodeViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_program_list2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EpisodeViewHolder holder = (EpisodeViewHolder) viewHolder;
        // Each item is cast to SubPackage, so the list must hold SubPackage objects despite its
        // wider declared type.
        holder.programName.setText(((SubPackage) programs.get(position)).getName());
        if (position == selectedPosition) {
            holder.playAnim.setImageResource(R.drawable.frame_anim_jump);
            ((AnimationDrawable) holder.playAnim.getDrawable()).start();
            holder.programName.setTextColor(context.getResources().getColor(R.color.color_light_green));
            holder.itemView.setBackgroundResource(R.drawable.fullscreen_playing_bg);
        } else {
            // This branch clears the image, text colour and background, because a recycled holder
            // may still carry the highlight of the row it showed before.
            holder.playAnim.setImageDrawable(null);
            holder.programName.setTextColor(context.getResources().getColor(R.color.text_main_color));
            holder.itemView.setBackgroundDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    class EpisodeViewHolder extends RecyclerView.ViewHolder {
        final TextView programName;
        final ImageView playAnim;

        EpisodeViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new EpisodeClickListener(this, ParcelablePlayListAdapter.this));
            programName = (TextView) itemView.findViewById(R.id.tv_program_name);
            playAnim = (ImageView) itemView.findViewById(R.id.img_play_anim);
        }
    }
}
