/*
 * Lists played programs in portrait mode, one row per PlayProgram, highlighting the row at
 * selectedPosition and animating its icon while playing is true. bindItem fills the title,
 * subtitle, duration and cover, then applySelectionStyle applies the selected or plain look. Row
 * taps go to PortraitItemClickListener, which writes selectedPosition and playing directly, and
 * history-button taps go to PortraitDetailClickListener. Both listeners are attached once per
 * holder. The public setters only store values and do not redraw anything.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.model.homepage.PlayProgram;
import com.peldetec.wl.baby.network.ImageLoaderHelper;
import com.peldetec.wl.baby.network.UrlConstants;

import java.text.DecimalFormat;
import java.util.List;

public class PortraitProgramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<PlayProgram> programs;
    /**
     * -1 means no row is selected; the value is a list position, not a program id.
     */
    int selectedPosition = -1;
    /**
     * Affects only the selected row: true runs the jump animation, false shows the still icon.
     */
    boolean playing;
    Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PortraitViewHolder) holder, position);
    }

    public PortraitProgramAdapter(Context context, List<PlayProgram> programs) {
        this.programs = programs;
        this.context = context;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean getPlaying() {
        return playing;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public PortraitViewHolder createHolder(ViewGroup parent,
            int viewType) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.list_item_program_list_portrait_v2, parent, false);
        return new PortraitViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default of 0, so every row uses one view type.
        return super.getItemViewType(position);
    }

    public void bindItem(PortraitViewHolder holder, int position) {
        PlayProgram playProgram = programs.get(position);
        // The title is the package name, two spaces, then the play time text.
        holder.programTitle.setText(playProgram.getPack_name() + "  " + playProgram.getPlay_time_str());
        holder.subTitle.setText(playProgram.getProgram_name());
        // Negative spans are shown as 0. The span is divided by 60 and shown in minutes with at
        // most one decimal, so 90 gives 1.5 and 120 gives 2.
        int time = playProgram.getEnd_time() - playProgram.getPlay_time();
        if (time < 0) {
            time = 0;
        }

        DecimalFormat df = new DecimalFormat("0.#");
        holder.duration.setText(df.format((double) time / 60.0) + "分钟");


        // Called on every bind, because a recycled holder may still carry another row's style.
        applySelectionStyle(position == selectedPosition, holder, playing);


        ImageLoader.getInstance().displayImage(
                UrlConstants.IMAGE_HOST_URL + playProgram.getPack_pic(),
                holder.packetImage,
                ImageLoaderHelper.displayOptions(R.drawable.program_packet_img)
        );
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    /**
     * The item lands at the target index, as notifyItemMoved(from, to) tells the view. Moving 1 to
     * 4 in [A,B,C,D,E] gives [A,C,D,E,B].
     */
    public void moveItem(int from, int to) {
        final PlayProgram item = programs.remove(from);

        programs.add(to, item);
        notifyItemMoved(from, to);
    }

    /**
     * selectedPosition is left unchanged, so the highlight stays on that index rather than
     * following the program.
     */
    public void removeItem(int position) {
        programs.remove(position);
        notifyItemRemoved(position);
    }

    private void applySelectionStyle(boolean selected, PortraitViewHolder holder, boolean playing) {
        if (selected) {
            // The plain style and the stopped branch both drop the animation. It is therefore
            // reloaded whenever the current drawable is not an AnimationDrawable, and the cast
            // below relies on that.
            if (holder.playAnim.getDrawable() == null || !(holder.playAnim.getDrawable() instanceof AnimationDrawable)) {
                holder.playAnim.setImageResource(R.drawable.frame_anim_jump);
            }
            AnimationDrawable drawable = (AnimationDrawable) holder.playAnim
                    .getDrawable();
            if (playing) {
                drawable.start();
            } else {
                // Stopping the animation and swapping in a still image means the next selected
                // bind reloads the animation.
                drawable.stop();
                holder.playAnim.setImageResource(R.drawable.playing1);
            }

            holder.programTitle.setTextColor(context.getResources().getColor(
                    R.color.color_black));
            holder.subTitle.setTextColor(context.getResources().getColor(
                    R.color.color_black));
            holder.duration.setTextColor(context.getResources().getColor(
                    R.color.color_black));

            // Only the selected row shows the history button; other rows keep it enabled but
            // invisible.
            holder.historyButton.setVisibility(View.VISIBLE);
            holder.historyButton.setEnabled(true);

            holder.itemView.setBackgroundColor(context.getResources().getColor(
                    R.color.color_F3FFDD));

        } else {

            holder.playAnim.setImageDrawable(null);
            holder.programTitle.setTextColor(context.getResources().getColor(
                    R.color.text_main_color));
            holder.subTitle.setTextColor(context.getResources().getColor(
                    R.color.text_navigation_gray));
            holder.duration.setTextColor(context.getResources().getColor(
                    R.color.text_navigation_gray));

            holder.historyButton.setEnabled(true);
            holder.historyButton.setVisibility(View.INVISIBLE);

            holder.itemView.setBackgroundColor(context.getResources().getColor(
                    R.color.color_white));


        }
    }

    public int getPackIdAt(int position) {
        return programs.get(position).getPack_id();
    }

    /**
     * Swaps the list reference and redraws all rows, keeping selectedPosition and playing as they
     * are.
     */
    public void updatePrograms(List<PlayProgram> programs) {
        this.programs = programs;
        notifyDataSetChanged();
    }

    public class PortraitViewHolder extends RecyclerView.ViewHolder {
        public final ImageView packetImage;
        public final TextView programTitle;
        public final TextView subTitle;
        public final TextView duration;
        public final ImageView playAnim;
        public final Button historyButton;


        public PortraitViewHolder(View itemView) {
            super(itemView);

            packetImage = (ImageView) itemView.findViewById(R.id.img_packet);
            // Make it possible to detect a click on the item.
            itemView.setOnClickListener(new PortraitItemClickListener(this, PortraitProgramAdapter.this));
            playAnim = (ImageView) itemView.findViewById(R.id.img_play_anim);
            programTitle = (TextView) itemView.findViewById(R.id.tv_program_title);
            subTitle = (TextView) itemView.findViewById(R.id.tv_program_sub_title);
            duration = (TextView) itemView.findViewById(R.id.tv_duration);
            historyButton = (Button) itemView.findViewById(R.id.btn_history_program);

            historyButton.setOnClickListener(new PortraitDetailClickListener(this, PortraitProgramAdapter.this));
        }
    }


}
