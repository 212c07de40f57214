/*
 * Shows PlayHistoryV2 entries, one per row, with package name, program name, play time and a cover
 * image loaded from the image host. The list is held by reference and edited in place. moveItem
 * reorders it, and removeItem also deletes that package's history through the activity's
 * dbManager; each is followed by the matching fine-grained notify call. Each holder gets a
 * PlayHistoryItemClickListener when it is created, and that listener hands the tapped entry to the
 * activity.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.player.PlayHistoryActivity;
import com.peldetec.wl.baby.model.PlayHistoryV2;
import com.peldetec.wl.baby.network.ImageLoaderHelper;
import com.peldetec.wl.baby.network.UrlConstants;

import java.util.ArrayList;

/**
 * 播放历史：每个节目包一行，点击重新播放，滑动删除
 */
public class PlayHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final PlayHistoryActivity activity;
    ArrayList<PlayHistoryV2> histories;

    public PlayHistoryAdapter(PlayHistoryActivity activity, ArrayList<PlayHistoryV2> histories) {
        this.activity = activity;
        this.histories = histories;
    }

    public void setData(ArrayList<PlayHistoryV2> histories) {
        this.histories = histories;
        notifyDataSetChanged();
    }

    public void moveItem(int from, int to) {
        // Removing and then inserting shifts the items in between: moving 0 to 2 in [A, B, C]
        // gives [B, C, A]. notifyItemMoved then updates just that one move.
        histories.add(to, histories.remove(from));
        notifyItemMoved(from, to);
    }

    /**
     * Removes the row and the package's history from the database.
     */
    public void removeItem(int position) {
        // The entry is removed first so its package id is available for the database delete.
        // notifyItemRemoved then shifts the rows below it up.
        activity.dbManager.deletePlayHistory(histories.remove(position).getPackage_id());
        notifyItemRemoved(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlayHistoryViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_play_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PlayHistoryViewHolder holder = (PlayHistoryViewHolder) viewHolder;
        PlayHistoryV2 history = histories.get(position);
        holder.packageName.setText(history.getPackage_name());
        holder.programName.setText(history.getProgram_name());
        holder.playTime.setText(history.getPlay_time_str());
        // The stored picture is appended to IMAGE_HOST_URL to form the image address, with
        // program_packet_img passed to the display options.
        ImageLoader.getInstance().displayImage(UrlConstants.IMAGE_HOST_URL + history.getPicture(), holder.packetImage,
                ImageLoaderHelper.displayOptions(R.drawable.program_packet_img));
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    public class PlayHistoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * These two views are public, unlike the others, so code outside this class can reach the
         * row's content and its delete action.
         */
        public final View contentView;
        public final View deleteActionView;
        final ImageView packetImage;
        final TextView packageName;
        final TextView programName;
        final TextView playTime;

        PlayHistoryViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new PlayHistoryItemClickListener(this, PlayHistoryAdapter.this));
            contentView = itemView.findViewById(R.id.ll_content);
            deleteActionView = itemView.findViewById(R.id.tv_delete);
            packetImage = (ImageView) itemView.findViewById(R.id.img_packet);
            packageName = (TextView) itemView.findViewById(R.id.tv_program_name);
            programName = (TextView) itemView.findViewById(R.id.tv_program_sub_title);
            playTime = (TextView) itemView.findViewById(R.id.tv_play_time);
        }
    }
}
