/*
 * Lists the programs of a play queue. Each row shows its packet and program name, a length in
 * minutes, and a packet image loaded from the image host. Two indices held by the caller drive row
 * state: playingPosition gets the play indicator, which is animated only for one playerState
 * value, and selectedPosition gets a grey background. The setters for these values do not notify,
 * so callers must rebind rows themselves; removeProgram, notifyMoved and setPrograms do notify.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.network.ImageLoaderHelper;
import com.peldetec.wl.baby.model.homepage.PlayProgram;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.LogUtil;

import java.text.DecimalFormat;
import java.util.List;

public class PlayProgramAdapter extends RecyclerView.Adapter<PlayProgramAdapter.ProgramViewHolder> {
    @Override
    public ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ProgramViewHolder holder, int position) {
        bindPlayState(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The base class returns the same type for every position, so all rows share one layout.
        return super.getItemViewType(position);
    }

    private List<PlayProgram> programs;
    private Context context;
    /**
     * Only compared with one value in setPlayState. After calling setPlayerState, rows must be
     * rebound to show the change.
     */
    private long playerState;
    /**
     * -1 matches no row, so by default nothing is highlighted or shown as playing.
     */
    private int selectedPosition = -1;
    private int playingPosition = -1;

    public void setPlayerState(long playerState) {
        this.playerState = playerState;
    }

    public PlayProgramAdapter(Context context, List<PlayProgram> programs) {
        this.programs = programs;
        this.context = context;
    }

    public List<PlayProgram> getPrograms() {
        return programs;
    }

    public long getPlayerState() {
        return playerState;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * Like setSelectedPosition, this only records the index; the old and new rows keep their look
     * until rebound.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public class ProgramViewHolder extends RecyclerView.ViewHolder {
        public final View itemRoot;
        public final View overlayView;
        public final TextView titleText;
        public final TextView subTitleText;
        public final TextView durationText;
        public final ImageView playAnimImage;
        public final ImageView packetImage;

        public ProgramViewHolder(View view) {
            super(view);
            itemRoot = view;
            overlayView = view.findViewById(R.id.overlay);
            packetImage = (ImageView) view.findViewById(R.id.img_packet);
            view.setOnClickListener(new PlayProgramItemClickListener(this, PlayProgramAdapter.this));
            playAnimImage = (ImageView) view.findViewById(R.id.img_play_anim);
            titleText = (TextView) view.findViewById(R.id.tv_program_title);
            subTitleText = (TextView) view.findViewById(R.id.tv_program_sub_title);
            durationText = (TextView) view.findViewById(R.id.tv_duration);
        }
    }

    public ProgramViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ProgramViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.list_item_add_program_v2, parent, false));
    }

    public void bindPlayState(ProgramViewHolder holder, int position) {
        PlayProgram program = programs.get(position);
        holder.titleText.setText(program.getPack_name() + "  " + program.getPlay_time_str());
        holder.subTitleText.setText(program.getProgram_name());
        // The length comes from the end and start times; the log labels it in seconds.
        int mDuration = program.getEnd_time() - program.getPlay_time();
        LogUtil.debug("total play time" + program.getPack_name() + mDuration +"s");

        // Only the selected row falls back to cur_duration, and only when the span is exactly
        // zero.
        if (position == selectedPosition){
           if (mDuration == 0){
                mDuration = program.getCur_duration();
            }
        }
        // Negative spans show as zero minutes.
        if (mDuration < 0){
            mDuration = 0;
        }

        // One optional decimal: 90 gives 1.5, 100 gives 1.7 and 120 gives 2.
        DecimalFormat format = new DecimalFormat("0.#");
        holder.durationText.setText(format.format(((double) mDuration / 60)) +"分钟");

        // Called on every bind so a recycled holder never keeps another row's indicator or
        // background.
        setPlayState(position, holder, playerState);
        // The packet picture path is appended to the fixed image host URL.
        String imgURL = UrlConstants.IMAGE_HOST_URL + program.getPack_pic();
        ImageLoader.getInstance().displayImage(imgURL, holder.packetImage,
                ImageLoaderHelper.displayOptions(R.drawable.program_packet_img));

    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    /**
     * Only sends the move event; the caller must already have reordered programs, or the rows and
     * the data disagree.
     */
    public void notifyMoved(int fromPosition, int toPosition){
        notifyItemMoved(fromPosition, toPosition);
    }

    public void removeProgram(int position){
        // The list entry is removed first, so getItemCount already reflects the removal when
        // notifyItemRemoved(position) runs.
        programs.remove(position);
        notifyItemRemoved(position);
    }

    private void setPlayState(int position, ProgramViewHolder holder, long playerState){
        // The playing row gets the animated frames when playerState matches and the static image
        // otherwise. All other rows clear the image, so recycled holders lose the indicator.
        if (position == playingPosition) {
            // only this state value shows the animated indicator
            if (playerState == 196608){
                holder.playAnimImage.setImageResource(R.drawable.frame_anim_jump);
                // The cast needs frame_anim_jump to load as an AnimationDrawable, or it throws
                // ClassCastException.
                AnimationDrawable animationDrawable = (AnimationDrawable)holder.playAnimImage.getDrawable();
                animationDrawable.start();
            } else {
                holder.playAnimImage.setImageResource(R.drawable.playing1);
            }
        } else {
            holder.playAnimImage.setImageDrawable(null);
        }

        // The background is set in both branches so recycled rows lose an old highlight.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_EFEFF4));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_white));
        }
    }

    public int getPackId(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return programs.get(position).getPack_id();
    }

    public void setPrograms(List<PlayProgram> programs) {
        // Replaces the reference and redraws all rows; the selected and playing indices are kept
        // as they are.
        this.programs = programs;
        notifyDataSetChanged();
    }
}
