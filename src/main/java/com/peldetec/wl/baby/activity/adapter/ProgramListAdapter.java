/*
 * Lists played programs with package name, start time, duration and cover, and highlights the row
 * at selectedPosition with green text and a running jump animation. ProgramItemClickListener,
 * attached once per holder, writes selectedPosition directly and refreshes the whole list.
 * setSelectedPosition only stores the value, so a redraw needs a separate notify. moveItem,
 * removeItem and updatePrograms change the list and notify the view without adjusting
 * selectedPosition.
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
import com.peldetec.wl.baby.model.homepage.PlayProgram;
import com.peldetec.wl.baby.network.ImageLoaderHelper;
import com.peldetec.wl.baby.network.UrlConstants;

import java.text.DecimalFormat;
import java.util.List;

public class ProgramListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<PlayProgram> programs;
    /**
     * -1 means no row is highlighted.
     */
    int selectedPosition = -1;
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ProgramViewHolder) holder, position);
    }

    public ProgramListAdapter(Context context, List<PlayProgram> programs) {
        this.programs = programs;
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public ProgramViewHolder createHolder(ViewGroup parent,
            int viewType) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.list_item_program_list, parent, false);
        return new ProgramViewHolder(v);
    }

    public void bindItem(ProgramViewHolder holder, int position) {
        PlayProgram playProgram = programs.get(position);

        holder.programName.setText(playProgram.getPack_name());
        holder.startTime.setText(playProgram.getPlay_time_str());
        // Negative spans become 0 before formatting.
        int time = playProgram.getEnd_time() - playProgram.getPlay_time();
        if (time < 0) {
            time = 0;
        }

        // The pattern requires no integer digit, so 30 gives .5 and 90 gives 1.5. The result is
        // then wrapped in fixed duration and minutes labels.
        DecimalFormat df = new DecimalFormat(".#");
        holder.playTime.setText("时长：" + df.format((double) time / 60.0) + "分钟");

        // Each selected bind loads a fresh animation and starts it; this list has no paused state
        // like the portrait list.
        if (selectedPosition == position) {
            holder.playAnim.setImageResource(R.drawable.frame_anim_jump);
            AnimationDrawable drawable = (AnimationDrawable) holder.playAnim
                    .getDrawable();
            drawable.start();
            holder.programName.setTextColor(context.getResources().getColor(
                    R.color.color_green));
            holder.playTime.setTextColor(context.getResources().getColor(
                    R.color.color_green));
            holder.startTime.setTextColor(context.getResources().getColor(
                    R.color.color_green));
        } else {
            // Both branches reset the image and the colours, because holders are reused across
            // rows.
            holder.playAnim.setImageDrawable(null);
            holder.programName.setTextColor(context.getResources().getColor(
                    R.color.text_main_color));
            holder.playTime.setTextColor(context.getResources().getColor(
                    R.color.text_main_color));
            holder.startTime.setTextColor(context.getResources().getColor(
                    R.color.text_main_color));
        }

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
     * The highlight index is not shifted, so after a removal it stays on the same position.
     */
    public void removeItem(int position) {
        programs.remove(position);

        notifyItemRemoved(position);
    }

    public int getPackIdAt(int position) {
        return programs.get(position).getPack_id();
    }

    /**
     * Keeps selectedPosition, so the same index is highlighted in the new list.
     */
    public void updatePrograms(List<PlayProgram> programs) {
        this.programs = programs;
        notifyDataSetChanged();
    }

    public class ProgramViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView packetImage;
        public final TextView programName;
        public final TextView startTime;
        public final TextView playTime;
        public final View overlay;
        public final ImageView playAnim;


        public ProgramViewHolder(View itemView) {
            super(itemView);
            // rootView is the inflated row itself.
            this.rootView = itemView;
            packetImage = (ImageView) itemView.findViewById(R.id.img_packet);
            // Make it possible to detect a click on the item.
            itemView.setOnClickListener(new ProgramItemClickListener(this, ProgramListAdapter.this));
            playAnim = (ImageView) itemView.findViewById(R.id.img_play_anim);
            programName = (TextView) itemView.findViewById(R.id.tv_program_name);
            startTime = (TextView) itemView.findViewById(R.id.tv_start_time);
            playTime = (TextView) itemView.findViewById(R.id.tv_play_time);
            overlay = itemView.findViewById(R.id.overlay);
        }
    }


}
