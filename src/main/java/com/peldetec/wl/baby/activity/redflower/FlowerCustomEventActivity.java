/*
 * Lets the user read and edit one flower's custom rule and switch whether that flower is given
 * today. onCreate reads the flower name and id from the intent, picks the header image, opens a
 * DBManager and requests the rule. showFlowerEvent fills the rule text, description and check
 * state from a parsed bean. Toggling the check box starts a FlowerCustomEventStatThread for the
 * local record and posts the new state to the server, while updateCustRule posts the edited rule
 * text. The DBManager lives from onCreate until onDestroy closes it.
 */
package com.peldetec.wl.baby.activity.redflower;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.base.BaseNetCompatActivity;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.model.redflower.FlowerEvent;
import com.peldetec.wl.baby.model.redflower.FlowerEventBean;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.DateUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlowerCustomEventActivity extends BaseNetCompatActivity implements CompoundButton.OnCheckedChangeListener {
    private String flowerName;
    int flowerId;
    private CheckBox giveFlowerCheckBox;
    private EditText optionEditText;
    DBManager dbManager;
    private TextView stateText;
    private TextView descriptionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flower_custom_event);
        Intent intent = getIntent();
        flowerName = intent.getStringExtra("flower_name");
        // setTopBackground looks up a view in the inflated layout, so it has to run after
        // setContentView.
        setTopBackground(flowerName);
        // A missing flower_id extra gives -1, and that value is then sent as the flower_id
        // parameter.
        flowerId = intent.getIntExtra("flower_id", -1);
        dbManager = new DBManager(this);
        initViews();
        loadRule(flowerId);
    }

    private void setTopBackground(String flowerName) {
        View topView = findViewById(R.id.rl_flower_event_top);
        // The five names are matched exactly; any other name keeps the layout's default header
        // background.
        switch (flowerName) {
            case "性格花":
                topView.setBackgroundResource(R.drawable.xinxin_img);
                return;
            case "生活花":
                topView.setBackgroundResource(R.drawable.shengxin_img);
                return;
            case "情绪花":
                topView.setBackgroundResource(R.drawable.shuxin_img);
                return;
            case "习惯花":
                topView.setBackgroundResource(R.drawable.tiexin_img);
                return;
            case "自由花":
                topView.setBackgroundResource(R.drawable.shangxin_img);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flowerName = null;
        flowerId = 0;
        descriptionText = null;
        giveFlowerCheckBox = null;
        optionEditText = null;
        // The null check skips the close when no manager is open, and nulling the field marks it
        // as closed.
        if (dbManager != null) {
            dbManager.close();
            dbManager = null;
        }
    }

    private void initViews() {
        descriptionText = (TextView) findViewById(R.id.description);
        giveFlowerCheckBox = (CheckBox) findViewById(R.id.ck_give_flower);
        optionEditText = (EditText) findViewById(R.id.et_option);
        stateText = (TextView) findViewById(R.id.tv_flower_state);
        ((TextView) findViewById(R.id.tv_title)).setText(flowerName);
        findViewById(R.id.btn_return).setOnClickListener(new FlowerCustomEventBackListener(this));
        giveFlowerCheckBox.setOnCheckedChangeListener(this);
        findViewById(R.id.btn_save).setOnClickListener(new FlowerCustomEventSaveClickListener(this));
    }

    private void loadRule(int flowerId) {
        Map<String, String> params = new HashMap();
        params.put("token_id", MyApplication.token);
        params.put("flower_id", String.valueOf(flowerId));
        requestWithDialog(RequestFactory.postStringWithMapParams(UrlConstants.RED_FLOWER_RULE_URL, new FlowerCustomEventLoadListener(this), this, params), simpleName);
    }

    /**
     * Posts whatever the option field holds as cust_rule, empty text included, and hands the reply
     * to FlowerCustomEventSaveListener.
     */
    void updateCustRule(int flowerId) {
        Map<String, String> params = new HashMap();
        params.put("token_id", MyApplication.token);
        params.put("flower_id", String.valueOf(flowerId));
        params.put("cust_rule", optionEditText.getText().toString());
        requestWithDialog(RequestFactory.postStringWithMapParams(UrlConstants.UPDATE_CUST_FLOWER_RULE_URL, new FlowerCustomEventSaveListener(this), this, params), simpleName);
    }

    void showFlowerEvent(FlowerEventBean eventBean) {
        FlowerEvent event = eventBean.getRed_flower();
        if (event != null) {
            optionEditText.setText(event.getCust_rule());
            descriptionText.setText(event.getDescript());
            // The listener is detached while the box is set from server data, so this programmatic
            // change does not run onCheckedChanged, which would post a state change and start a
            // local write. The listener is reattached afterwards.
            giveFlowerCheckBox.setOnCheckedChangeListener(null);
            // Only flower_stat 1 shows as checked; any other value shows unchecked with the grey
            // label.
            giveFlowerCheckBox.setChecked(event.getFlower_stat() == 1);
            setStateView(event.getFlower_stat() == 1);
            giveFlowerCheckBox.setOnCheckedChangeListener(this);
        }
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

    private void saveLocalStat(int flowerId, int flowerState) {
        // Local persistence runs on its own thread and is started before the network request, so
        // it goes ahead whatever the request's outcome.
        new FlowerCustomEventStatThread(this, flowerId, flowerState).start();
    }

    private void changeFlowerState(int flowerId, int state, String date) {
        saveLocalStat(flowerId, state);
        // Before sending, the data helper is asked to cancel requests tagged simpleName, so rapid
        // repeated toggles do not leave older state requests queued under this tag.
        MyApplication.getInstance().getDataHelper().cancelAll(simpleName);
        Map<String, String> params = new HashMap();
        params.put("token_id", MyApplication.token);
        // The server takes an array of state records even for a single flower; for example, id 3
        // being checked sends [{"flower_id":3,"state":1,"date":today's date}].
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
        requestWithDialog(RequestFactory.postStringWithMapParams(UrlConstants.RED_FLOWER_CHANGE_STAT_URL, new FlowerCustomEventStateListener(this), this, params), simpleName);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A user toggle sends state 1 when checked and 0 when unchecked, always dated today. The
        // label changes at once, without waiting for the reply.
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
}
