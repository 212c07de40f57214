/*
 * Shows one row per red-flower item with seven day cells, Monday to Sunday. In last-week mode
 * every cell is greyed and disabled, and the item's flower details mark the days earned. In any
 * other mode, days before today start grey, later days start blank, and today's cell is a toggle;
 * details then override these images and set the toggle's starting state. Tapping the toggle swaps
 * its image and reports 1 or 0 with the flower id to WeekToggleListener. A row tap goes to
 * RedFlowerClickListener.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.model.redflower.FlowerDetail;
import com.peldetec.wl.baby.model.redflower.RedFlower;
import com.peldetec.wl.baby.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class RedFlowerAdapter extends RecyclerView.Adapter<RedFlowerAdapter.FlowerViewHolder> {
    /**
     * These are the mode values; any mode not equal to LAST_WEEK is drawn as the current week.
     */
    public static final String CURRENT_WEEK = "current_week";
    public static final String LAST_WEEK = "last_week";
    @Override
    public FlowerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FlowerViewHolder holder, int position) {
        bindFlowerHolder(holder, position);
    }

    /**
     * Receives 1 when today's flower is switched on and 0 when it is off, together with the item's
     * id.
     */
    public interface  WeekToggleListener{
        void onToggle(int stat, int flowerId);
    }

    Context context;
    String mode;
    private WeekToggleListener listener;
    private List<RedFlower> flowers;
    private int[] weekBackgrounds = new int[] {R.drawable.name_bg1, R.drawable.name_bg2, R.drawable.name_bg3,
            R.drawable.name_bg4, R.drawable.name_bg5};

    public RedFlowerAdapter(Context context, List<RedFlower> flowers, String mode, WeekToggleListener listener){
        this.flowers = flowers;
        this.context = context;
        this.mode = mode;
        this.listener = listener;
    }

    /**
     * Only stores the mode; callers must rebind or call setFlowers for the rows to change.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    public FlowerViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new FlowerViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_red_flower, parent, false));
    }

    public void bindFlowerHolder(FlowerViewHolder holder, int position){
        RedFlower flower = flowers.get(position);
        holder.titleView.setText(flower.getName());
        // index of today in the week views, Monday first
        int todayPosition = DateUtils.getDayOfWeek() - 1;

        if (LAST_WEEK.equals(mode)) {
            // Every cell is reset first because holders are recycled and may still show
            // current-week images.
            for (int j = 0; j < holder.weekViews.size(); j ++) {
                holder.weekViews.get(j).setImageResource(R.drawable.no_get_flower);
                holder.weekViews.get(j).setEnabled(false);
            }
            List<FlowerDetail> details = flower.getFlower_detail();
            if (details == null || details.size() == 0) {
                return;
            }
            for (int k = 0; k < details.size(); k ++){
                FlowerDetail detail = details.get(k);
                if (detail.getFlower_stat() == 1){
                    // Week values map to cells as week - 1, so 1 is Monday and 7 is Sunday; values
                    // outside 1 to 7 throw IndexOutOfBoundsException.
                    holder.weekViews.get(detail.getWeek() - 1).setImageResource(R.drawable.get_flower);
                } else {
                    holder.weekViews.get(detail.getWeek() - 1).setImageResource(R.drawable.no_get_flower);
                }
            }
            // Returns before the row click listener is set, so no new RedFlowerClickListener is
            // attached in this mode.
            return;
        }
        // One listener per bind, shared by the loop that attaches it to today's cell and by the
        // detail pass that sets its starting state.
        TodayFlowerClickListener clickListener = new TodayFlowerClickListener(flower.getId());
        for (int j = 0; j < holder.weekViews.size(); j ++) {
            // Example: on Wednesday todayPosition is 2, so cells 0 and 1 are grey, cell 2 is the
            // toggle and cells 3 to 6 are cleared.
            if (j < todayPosition){
                holder.weekViews.get(j).setImageResource(R.drawable.no_get_flower);
            } else if (j == todayPosition) {
                holder.weekViews.get(j).setOnClickListener(clickListener);
                holder.weekViews.get(j).setEnabled(true);
                holder.weekViews.get(j).setImageResource(R.drawable.today_flower_btn);
            } else {
                holder.weekViews.get(j).setImageDrawable(null);
            }
        }

        // Details then override the default images; a detail for today also sets the toggle, and
        // if no detail matches today the toggle stays unchecked.
        List<FlowerDetail> details = flower.getFlower_detail();
        if (details == null || details.size() == 0) {
            clickListener.setChecked(false);
        } else {
            for (int k = 0; k < details.size(); k ++){
                FlowerDetail detail = details.get(k);
                if (detail.getFlower_stat() == 1){
                    if (detail.getWeek() == todayPosition + 1){
                        holder.weekViews.get(detail.getWeek() - 1).setImageResource(R.drawable.today_flower_s);
                        // Syncing checked here means the first tap flips away from the saved
                        // state, so it sends 0 for a flower already earned.
                        clickListener.setChecked(true);
                    }else{
                        holder.weekViews.get(detail.getWeek() - 1).setImageResource(R.drawable.get_flower);
                    }
                } else {
                    if (detail.getWeek() == todayPosition + 1){
                        holder.weekViews.get(detail.getWeek() - 1).setImageResource(R.drawable.today_flower_btn);
                        clickListener.setChecked(false);
                    }else {
                        holder.weekViews.get(detail.getWeek() - 1).setImageResource(R.drawable.no_get_flower);
                    }
                }
            }
        }
        holder.rowView.setOnClickListener(new RedFlowerClickListener(this, flower));
    }

    @Override
    public int getItemCount() {
        return flowers.size();
    }

    public void setFlowers(List<RedFlower> flowers){
        // Replaces the reference and redraws every row with the current mode.
        this.flowers = flowers;
        notifyDataSetChanged();
    }

    public class FlowerViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final LinearLayout rowView;
        public final ImageView monView;
        public final ImageView tueView;
        public final ImageView wedView;
        public final ImageView thuView;
        public final ImageView friView;
        public final ImageView satView;
        public final ImageView sunView;

        /**
         * Filled in Monday-to-Sunday order, so each index equals the day of the week minus one.
         */
        public List<ImageView> weekViews = new ArrayList<>();

        public FlowerViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_type_name);
            rowView = (LinearLayout) view.findViewById(R.id.ll_red_flower);
            monView = (ImageView) view.findViewById(R.id.img_mon_day);
            tueView = (ImageView) view.findViewById(R.id.img_tues_day);
            wedView = (ImageView) view.findViewById(R.id.img_wed_day);
            thuView = (ImageView) view.findViewById(R.id.img_thus_day);
            friView = (ImageView) view.findViewById(R.id.img_fri_day);
            satView = (ImageView) view.findViewById(R.id.img_sat_day);
            sunView = (ImageView) view.findViewById(R.id.img_sun_day);
            weekViews.add(monView);
            weekViews.add(tueView);
            weekViews.add(wedView);
            weekViews.add(thuView);
            weekViews.add(friView);
            weekViews.add(satView);
            weekViews.add(sunView);
        }
    }

    /**
     * state always mirrors checked as 1 or 0; both change together in setChecked and in onClick.
     */
    class TodayFlowerClickListener implements View.OnClickListener{

        private int state = 0;
        private int flowerId;
        private boolean checked;

        public TodayFlowerClickListener(int flowerId){
            this.flowerId = flowerId;
        }

        public void setChecked(boolean checked){
            this.checked = checked;
            this.state = checked ? 1 : 0;
        }

        @Override
        public void onClick(View view) {
            ImageView imageView = (ImageView) view;
            // The image is swapped directly, without rebinding the row.
            checked = !checked;
            if (checked){
                imageView.setImageResource(R.drawable.today_flower_s);
            }else {
                imageView.setImageResource(R.drawable.today_flower_btn);
            }
            state = checked ? 1 : 0;
            listener.onToggle(state, flowerId);
        }
    }
}
