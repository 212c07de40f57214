/*
 * Shows one fixed flower's description, its list of rules and whether it is given today. onCreate
 * reads the flower name and id, sets the header image, opens a DBManager, builds the views and
 * rule list, then loads the rule behind a loading prompt. showFlowerEvent fills the check box,
 * description and EventRuleAdapter from a parsed bean. Toggling the box starts a
 * FlowerFixEventStatThread for the local record and posts the state, and updateRule posts a rule
 * string as flower_rule_stat. On back press, a non-null rule list from the adapter triggers a save
 * prompt instead of closing.
 */
package com.peldetec.wl.baby.activity.redflower;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.EventRuleAdapter;
import com.peldetec.wl.baby.activity.base.BaseNetPromptActivity;
import com.peldetec.wl.baby.activity.dialog.CommonPromptDialog;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.model.redflower.EventRule;
import com.peldetec.wl.baby.model.redflower.FlowerEvent;
import com.peldetec.wl.baby.model.redflower.FlowerEventBean;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlowerFixEventActivity extends BaseNetPromptActivity implements CompoundButton.OnCheckedChangeListener {
    private TextView descriptionText;
    private TextView stateText;
    private String flowerName;
    private int flowerId;
    private CheckBox giveFlowerCheckBox;
    DBManager dbManager;
    private RecyclerView recyclerView;
    private EventRuleAdapter ruleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flower_fix_event);
        Intent intent = getIntent();
        flowerName = intent.getStringExtra("flower_name");
        // Must follow setContentView, because the header view is looked up in the inflated layout.
        setTopBackground(flowerName);
        // A missing flower_id extra gives -1, which loadRule, onRetry and onLoginSuccess then send
        // unchanged.
        flowerId = intent.getIntExtra("flower_id", -1);
        dbManager = new DBManager(this);
        initViews();
        // loadRule dereferences ruleAdapter, so initViews, which creates the adapter through
        // initRuleList, has to run first.
        loadRule(flowerId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flowerName = null;
        flowerId = 0;
        descriptionText = null;
        stateText = null;
        giveFlowerCheckBox = null;
        recyclerView = null;
        ruleAdapter = null;
        // The null check skips the close when no manager is open, and nulling the field marks it
        // as closed.
        if (dbManager != null) {
            dbManager.close();
            dbManager = null;
        }
    }

    private void setTopBackground(String flowerName) {
        View topView = findViewById(R.id.rl_flower_event_top);
        // These are the same five exact names used by the custom-event screen; unmatched names
        // keep the default background.
        switch (flowerName) {
            case "生活花":
                topView.setBackgroundResource(R.drawable.shengxin_img);
                return;
            case "习惯花":
                topView.setBackgroundResource(R.drawable.tiexin_img);
                return;
            case "情绪花":
                topView.setBackgroundResource(R.drawable.shuxin_img);
                return;
            case "性格花":
                topView.setBackgroundResource(R.drawable.xinxin_img);
                return;
            case "自由花":
                topView.setBackgroundResource(R.drawable.shangxin_img);
                return;
            default:
                return;
        }
    }

    private void initViews() {
        descriptionText = (TextView) findViewById(R.id.tv_discript);
        stateText = (TextView) findViewById(R.id.tv_flower_state);
        giveFlowerCheckBox = (CheckBox) findViewById(R.id.ck_give_flower);
        ((TextView) findViewById(R.id.tv_title)).setText(flowerName);
        findViewById(R.id.btn_return).setOnClickListener(new FlowerFixEventBackListener(this));
        giveFlowerCheckBox.setOnCheckedChangeListener(this);
        initRuleList();
    }

    private void initRuleList() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter starts empty and receives rules through updateRules in showFlowerEvent;
        // onBackPressed reads its list to decide whether to prompt.
        ruleAdapter = new EventRuleAdapter(this, new ArrayList());
        recyclerView.setAdapter(ruleAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void loadRule(int flowerId) {
        // The loading prompt is shown before the request; onRetry and onLoginSuccess call back
        // into this method with the same flowerId.
        showLoadingPrompt();
        Map<String, String> params = new HashMap();
        params.put("token_id", MyApplication.token);
        ruleAdapter.getRules();
        params.put("flower_id", String.valueOf(flowerId));
        requestWithOptions(RequestFactory.postStringWithMapParams(UrlConstants.RED_FLOWER_RULE_URL, new FlowerFixEventLoadListener(this), this, params), simpleName, false, true);
    }

    /**
     * The rules string is passed through unchanged as flower_rule_stat, so its format is whatever
     * the caller built, and the reply goes to FlowerFixEventUpdateListener.
     */
    void updateRule(String rules) {
        Map<String, String> params = new HashMap();
        params.put("token_id", MyApplication.token);
        params.put("flower_rule_stat", rules);
        requestWithDialog(RequestFactory.postStringWithMapParams(UrlConstants.RED_FLOWER_UPDATE_RULE_URL, new FlowerFixEventUpdateListener(this), this, params), simpleName);
    }

    void showFlowerEvent(FlowerEventBean eventBean) {
        FlowerEvent event = eventBean.getRed_flower();
        if (event != null) {
            // The listener is detached while the box is set from server data, so this programmatic
            // change does not post a state change or start a local write.
            giveFlowerCheckBox.setOnCheckedChangeListener(null);
            giveFlowerCheckBox.setChecked(event.getFlower_stat() == 1);
            setStateView(event.getFlower_stat() == 1);
            giveFlowerCheckBox.setOnCheckedChangeListener(this);
            descriptionText.setText(event.getDescript());
            List<EventRule> rules = event.getRule_list();
            // A reply without a rule list leaves the adapter's current rules in place.
            if (rules != null) {
                ruleAdapter.updateRules(rules);
            }
        }
    }

    private void saveLocalStat(int flowerId, int flowerState) {
        new FlowerFixEventStatThread(this, flowerId, flowerState).start();
    }

    private void changeFlowerState(int flowerId, int state, String date) {
        // The local write is started before the request and does not wait on its result.
        saveLocalStat(flowerId, state);
        // Before sending, the data helper is asked to cancel requests tagged simpleName, so rapid
        // toggles do not leave older state requests queued under this tag.
        MyApplication.getInstance().getDataHelper().cancelAll(simpleName);
        Map<String, String> params = new HashMap();
        params.put("token_id", MyApplication.token);
        // A single-element array is sent; for example, id 3 being unchecked sends
        // [{"flower_id":3,"state":0,"date":today's date}].
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("flower_id", flowerId);
            jsonObject.put("state", state);
            jsonObject.put("date", date);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("flowers_stat", jsonArray.toString());
        requestWithDialog(RequestFactory.postStringWithMapParams(UrlConstants.RED_FLOWER_CHANGE_STAT_URL, new FlowerFixEventStateListener(this), this, params), simpleName);
    }

    private void setStateView(boolean isChecked) {
        if (isChecked) {
            stateText.setText("取消小红花");
            stateText.setTextColor(getResources().getColor(R.color.text_light_red));
            return;
        }
        stateText.setText("奖励小红花");
        stateText.setTextColor(getResources().getColor(R.color.text_navigation_gray));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A user toggle sends state 1 when checked and 0 when unchecked, always dated today, and
        // updates the label immediately.
        if (isChecked) {
            changeFlowerState(flowerId, 1, DateUtils.getToday());
            stateText.setText("取消小红花");
            stateText.setTextColor(getResources().getColor(R.color.text_light_red));
            return;
        }
        changeFlowerState(flowerId, 0, DateUtils.getToday());
        stateText.setText("奖励小红花");
        stateText.setTextColor(getResources().getColor(R.color.text_navigation_gray));
    }

    @Override
    public void showNoNetwork() {
        showNoNetworkPrompt();
    }

    @Override
    public void onRetry() {
        loadRule(flowerId);
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        loadRule(flowerId);
    }

    @Override
    public void onBackPressed() {
        // A null rule list closes the screen at once. Otherwise the screen stays open and a prompt
        // asks whether to save, and its listener receives this same rule list together with the
        // activity.
        List<EventRule> rules = ruleAdapter.getRules();
        if (rules == null) {
            finish();
            return;
        }
        CommonPromptDialog saveDialog = new CommonPromptDialog();
        saveDialog.setMessage("是否保存规则的修改？");
        saveDialog.setListener(new FlowerFixEventOptionListener(this, rules));
        saveDialog.showDialog(getSupportFragmentManager(), "prompt_dialog");
    }
}
