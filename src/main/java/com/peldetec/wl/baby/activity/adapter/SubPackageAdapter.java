/*
 * Lists the SubPackage entries of a package, each row showing a name and a play icon that depend
 * on whether the entry can play and whether it is the one playing now. The adapter also holds
 * package-level values (name, picture, description, praise count) set through its setters. It does
 * not show them, but SubPackageClickListener reads them, along with subPackages and context, to
 * fill the Intent for the full-screen player. Each holder gets its click listener once, at
 * creation, and the listener finds its entry by the holder's adapter position at click time.
 * setCurrentProgramId marks the playing entry but does not refresh rows.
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
import com.peldetec.wl.baby.model.program.SubPackage;

import java.util.List;

public class SubPackageAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible so SubPackageClickListener can read the clicked entry and copy the list into
     * its Intent.
     */
    List<SubPackage> subPackages;
    Context context;
    /**
     * Compared with each entry's program_id; it is 0 until set, so only an entry whose program_id
     * is 0 would be highlighted before then.
     */
    private int currentProgramId;
    String packageName;
    String picture;
    String packageDesc;
    int praiseCount;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createSubPackageHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindSubPackage((SubPackageViewHolder) viewHolder, i);
    }

    public String getPackageDesc() {
        return packageDesc;
    }

    public void setPackageDesc(String packageDesc) {
        this.packageDesc = packageDesc;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public SubPackageAdapter(Context context, List<SubPackage> subPackages) {
        this.subPackages = subPackages;
        this.context = context;
    }

    public SubPackageViewHolder createSubPackageHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_class_hours, viewGroup,
                false);
        return new SubPackageViewHolder(view);
    }

    public void bindSubPackage(SubPackageViewHolder viewHolder, int position) {
        SubPackage subPackage = subPackages.get(position);
        viewHolder.nameText.setText(subPackage.getName());
        // can_play 1 means playable; any other value gets the disabled text colour and icon.
        if (subPackage.getCan_play() == 1) {
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.text_main_color));

            if (currentProgramId == subPackage.getProgram_id()) {
                // The playing entry gets the frame_anim_jump resource, which the cast below
                // requires to be an AnimationDrawable.
                viewHolder.playIcon.setImageResource(R.drawable.frame_anim_jump);
                // The frames run only after start is called on the drawable just set.
                AnimationDrawable playAnim = (AnimationDrawable) viewHolder.playIcon.getDrawable();
                playAnim.start();
                viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_F3FFDD));
            } else {
                // Every branch sets both the icon and the background, so a recycled row never
                // keeps the animation or highlight of the row that was playing.
                viewHolder.playIcon.setImageResource(R.drawable.school_paly_ic);
                viewHolder.itemView.setBackgroundResource(R.drawable.selector_list_item);
            }
        } else {
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.text_school_play_enable));
            viewHolder.playIcon.setImageResource(R.drawable.school_paly_ic_d);
            viewHolder.itemView.setBackgroundResource(R.drawable.selector_list_item);
        }
    }

    public void updateSubPackages(List<SubPackage> subPackages) {
        this.subPackages = subPackages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return subPackages.size();
    }

    /**
     * Only stores the id; rows show the new playing entry after a later notifyDataSetChanged, such
     * as the one in updateSubPackages.
     */
    public void setCurrentProgramId(int currentProgramId) {
        this.currentProgramId = currentProgramId;
    }

    class SubPackageViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ImageView playIcon;

        public SubPackageViewHolder(View itemView) {
            super(itemView);
            // The listener is tied to the holder, not to a position, and is set once per created
            // view rather than on each bind.
            itemView.setOnClickListener(new SubPackageClickListener(this, SubPackageAdapter.this));
            nameText = (TextView) itemView.findViewById(R.id.tv_class_hours);
            playIcon = (ImageView) itemView.findViewById(R.id.img_play_anim);
        }
    }


}
