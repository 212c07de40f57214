/*
 * Reacts to one row's switch by restyling that row as active or inactive and storing the new state
 * in the rule's is_start as 1 or 0. The styling mirrors the two branches of
 * EventRuleAdapter.bindEventRule, so a toggled row looks the same as a freshly bound one. It works
 * on the holder and rule captured at bind time; it uses the adapter only for its context, to load
 * colours, and the position only for logging.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.view.View;
import android.widget.CompoundButton;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.model.redflower.EventRule;
import com.peldetec.wl.baby.util.LogUtil;

import java.util.List;

class EventRuleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EventRuleAdapter adapter;
    final int position;
    final EventRuleAdapter.EventRuleViewHolder holder;
    final EventRule rule;
    /**
     * Raw List used only for its size, to decide whether the stage views stay visible.
     */
    final List stages;

    EventRuleCheckListener(EventRuleAdapter eventRuleAdapter, int position, EventRuleAdapter.EventRuleViewHolder viewHolder, EventRule eventRule, List stages) {
        adapter = eventRuleAdapter;
        this.position = position;
        holder = viewHolder;
        rule = eventRule;
        this.stages = stages;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtil.log("onCheckedChanged ------position=" + position);
        // Unchecked shows the stage label and removes the button, with grey text on white; checked
        // is the reverse, with the main text colour and the color_F3FFDD background.
        if (isChecked == false) {
            holder.stageButton.setVisibility(View.GONE);
            holder.ruleNameText.setTextColor(adapter.context.getResources().getColor(R.color.text_navigation_gray));
            holder.ruleContentText.setTextColor(adapter.context.getResources().getColor(R.color.text_navigation_gray));
            holder.itemView.setBackgroundColor(adapter.context.getResources().getColor(R.color.color_white));
            holder.ruleStageText.setVisibility(View.VISIBLE);
        } else {
            holder.ruleStageText.setVisibility(View.GONE);
            holder.ruleNameText.setTextColor(adapter.context.getResources().getColor(R.color.text_main_color));
            holder.ruleContentText.setTextColor(adapter.context.getResources().getColor(R.color.text_main_color));
            holder.itemView.setBackgroundColor(adapter.context.getResources().getColor(R.color.color_F3FFDD));
            holder.stageButton.setVisibility(View.VISIBLE);
        }

        // Only the flag changes; the rule keeps its place in the list, so the row does not move.
        rule.setIs_start(isChecked ? 1 : 0);
        // Checked last so that, with fewer than two stages, it overrides the visibility either
        // branch set and both stage views stay hidden.
        if (stages == null || stages.size() == 0 || stages.size() == 1) {
            holder.stageButton.setVisibility(View.INVISIBLE);
            holder.ruleStageText.setVisibility(View.INVISIBLE);
        }
    }
}
