/*
 * Lists EventRule records in a RecyclerView, each row showing a rule's title, the message of its
 * current stage, an on/off switch and a stage button. bindEventRule styles the row by the rule's
 * is_start flag and attaches two listeners. EventRuleCheckListener restyles the row and writes
 * is_start back when the switch flips, and EventStageClickListener steps the rule to its next
 * stage. Both change the EventRule objects inside rules directly, so getRules returns the edited
 * state. moveRule and removeRule edit the list and send the matching item-level notify, while
 * updateRules replaces the list wholesale.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.model.redflower.EventRule;
import com.peldetec.wl.baby.model.redflower.EventStage;
import com.peldetec.wl.baby.util.LogUtil;

import java.util.List;

public class EventRuleAdapter extends RecyclerView.Adapter {
    /**
     * Package-visible so EventRuleCheckListener can load colours through it.
     */
    Context context;
    private List<EventRule> rules;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createEventRuleHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindEventRule((EventRuleViewHolder) viewHolder, i);
    }

    public List<EventRule> getRules() {
        return rules;
    }

    public EventRuleAdapter(Context context, List<EventRule> rules) {
        this.rules = rules;
        this.context = context;
    }

    public EventRuleViewHolder createEventRuleHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_event_rules, viewGroup,
                false);
        return new EventRuleViewHolder(view);
    }

    public void bindEventRule(EventRuleViewHolder viewHolder, final int position) {
        LogUtil.log("onBindViewHolder ---- position" + position);
        final EventRule rule = rules.get(position);
        // A cur_stage of 0 is shown as stage 1; the rule itself keeps 0 until
        // EventStageClickListener sets a new value.
        int curStage = rule.getCur_stage();
        if (curStage == 0) {
            curStage = 1;
        }
        final List<EventStage> stages = rule.getStage();
        viewHolder.ruleNameText.setText(rule.getTitle());
        viewHolder.stageButton.setText("第" + curStage + "阶");
        viewHolder.ruleStageText.setText("(第" + curStage + "阶)");
        // A stage is matched by its own stage number, not its index; if several match, the last
        // one's message wins, and if none match, the content text is left as it was.
        if (stages != null && stages.size() != 0) {
            for (int i = 0; i < stages.size(); i++) {
                EventStage eventStage = stages.get(i);
                if (eventStage.getStage() == curStage) {
                    viewHolder.ruleContentText.setText(eventStage.getMsg());
                }
            }
        }

        // The old listener is cleared first so that setChecked below, on a recycled row, does not
        // fire the previous rule's listener and rewrite that rule's is_start.
        viewHolder.ruleSwitch.setOnCheckedChangeListener(null);
        // is_start 0 means inactive; any other value is styled as active.
        if (rule.getIs_start() == 0) {
            viewHolder.ruleSwitch.setChecked(false);
            viewHolder.stageButton.setVisibility(View.GONE);
            viewHolder.ruleStageText.setVisibility(View.VISIBLE);
            viewHolder.ruleNameText.setTextColor(context.getResources().getColor(R.color.text_navigation_gray));
            viewHolder.ruleContentText.setTextColor(context.getResources().getColor(R.color.text_navigation_gray));
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_white));
        } else {
            viewHolder.ruleSwitch.setChecked(true);
            viewHolder.ruleStageText.setVisibility(View.GONE);
            viewHolder.stageButton.setVisibility(View.VISIBLE);
            viewHolder.ruleNameText.setTextColor(context.getResources().getColor(R.color.text_main_color));
            viewHolder.ruleContentText.setTextColor(context.getResources().getColor(R.color.text_main_color));
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_F3FFDD));
        }
        // The listener captures this holder and rule, so a later toggle restyles this row and
        // updates this rule.
        viewHolder.ruleSwitch.setOnCheckedChangeListener(new EventRuleCheckListener(this, position, viewHolder, rule, stages));
        // With fewer than two stages there is nothing to step through, so both stage views are
        // hidden but keep their space (INVISIBLE, not GONE), overriding the visibility set just
        // above.
        if (stages == null || stages.size() == 0 || stages.size() == 1) {
            viewHolder.stageButton.setVisibility(View.INVISIBLE);
            viewHolder.ruleStageText.setVisibility(View.INVISIBLE);
        }
        // Set on every bind so a click steps the rule the row currently shows.
        viewHolder.stageButton.setOnClickListener(new EventStageClickListener(this, rule, viewHolder));
    }

    public class EventRuleViewHolder extends RecyclerView.ViewHolder {
        public final TextView ruleNameText;
        public final TextView ruleContentText;
        public final TextView ruleStageText;
        public final SwitchCompat ruleSwitch;
        public final Button stageButton;

        public EventRuleViewHolder(View itemView) {
            super(itemView);
            ruleNameText = (TextView) itemView.findViewById(R.id.tv_rule_name);
            ruleContentText = (TextView) itemView.findViewById(R.id.tv_rule_content);
            ruleStageText = (TextView) itemView.findViewById(R.id.tv_rule_stage);
            ruleSwitch = (SwitchCompat) itemView.findViewById(R.id.switch_rule);
            stageButton = (Button) itemView.findViewById(R.id.btn_rule_stage);
        }
    }

    /**
     * 计算第一个未激活规则下表
     */
    private int findFirstInactiveIndex(boolean state) {
        // Scans from the front and returns the index of the first rule whose is_start is 0, or
        // rules.size() when every rule is active, which is still a valid insert position for
        // List.add.
        EventRule item = null;
        for (int i = 0; i < rules.size(); i++) {
            item = rules.get(i);
            if (item.getIs_start() == 0) {
                return i;
            }
        }
        return rules.size();

    }

    /**
     * Positions at or past the end are ignored; a negative position still reaches remove and
     * throws.
     */
    private void removeRuleAt(int position) {
        if (position < rules.size()) {
            rules.remove(position);
            notifyItemRemoved(position);
        }
    }

    private void insertRule(int poosition, EventRule item) {
        // Positions past the end are clamped so the rule is appended; for example, 9 in a 3-item
        // list becomes 3.
        if (poosition > rules.size()) {
            poosition = rules.size();
        }
        rules.add(poosition, item);
        notifyItemInserted(poosition);
    }

    private void setRuleActive(int postion, boolean isActive) {
        // Removes the rule, then reinserts it before the first inactive rule, searched after the
        // removal. Example: [A1,B1,C0,D0] with postion 3 gives index 2 and [A,B,D,C]. is_start is
        // written only after the move, so the search never sees the moved rule's new state.
        EventRule item = rules.remove(postion);
        notifyItemRemoved(postion);
        int index = findFirstInactiveIndex(isActive);
        rules.add(index, item);
        notifyItemInserted(index);
        item.setIs_start(isActive ? 1 : 0);
    }

    public void moveRule(int start, int end) {
        EventRule item = rules.remove(start);
        // The rule ends at index end, where notifyItemMoved puts its row. Example: moving 1 to 4 in
        // [A,B,C,D,E] gives [A,C,D,E,B].
        rules.add(end, item);
        notifyItemMoved(start, end);
    }

    /**
     * Unlike removeRuleAt there is no range check here, so the caller must pass a valid position.
     */
    public void removeRule(int position) {
        rules.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    /**
     * Listeners already on visible rows keep the old EventRule objects until the rebind that
     * notifyDataSetChanged causes.
     */
    public void updateRules(List<EventRule> rules) {
        this.rules = rules;
        notifyDataSetChanged();
    }
}
