/*
 * Steps a rule to its next stage when the stage button is clicked, wrapping back to 1 after the
 * last, and updates the button label and content text. The next number comes from cur_stage
 * checked against the list size, then is looked up by each stage's own number; cur_stage is
 * written back only when a match is found. Example: with three stages, cur_stage 2 becomes 3, and
 * 3 wraps to 1.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.view.View;

import com.peldetec.wl.baby.model.redflower.EventRule;
import com.peldetec.wl.baby.model.redflower.EventStage;

import java.util.List;

class EventStageClickListener implements View.OnClickListener {
    final EventRuleAdapter adapter;
    final EventRule rule;
    final EventRuleAdapter.EventRuleViewHolder holder;

    EventStageClickListener(EventRuleAdapter eventRuleAdapter, EventRule eventRule, EventRuleAdapter.EventRuleViewHolder viewHolder) {
        adapter = eventRuleAdapter;
        rule = eventRule;
        holder = viewHolder;
    }

    @Override
    public void onClick(View view) {

        int stage = rule.getCur_stage();
        List<EventStage> holderStages = rule.getStage();
        // The wrap treats stages as numbered 1 to size, so a cur_stage at or above the size goes
        // to 1, and 0 also becomes 1.
        if (stage >= holderStages.size()) {
            stage = 1;
        } else {
            stage = stage + 1;
        }
        for (int y = 0; y < holderStages.size(); y++) {
            EventStage item = holderStages.get(y);
            if (item.getStage() == stage) {
                rule.setCur_stage(stage);
                holder.stageButton.setText("第" + stage + "阶");
                holder.ruleContentText.setText(item.getMsg());
                break;
            }
        }
    }
}
