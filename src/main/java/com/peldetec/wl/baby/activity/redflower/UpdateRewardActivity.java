/*
 * Editor screen for a custom reward text. onCreate prefills the field from the "custom_award"
 * extra, wires the submit button and the title bar to their click listeners, and schedules
 * UpdateRewardShowKeyboardTask to run one second later. submitReward posts the token, text and
 * type to the reward update URL, and CustomRewardResponseListener handles the reply. onDestroy
 * cancels the delayed task.
 */
package com.peldetec.wl.baby.activity.redflower;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.base.BaseNetCompatActivity;
import com.peldetec.wl.baby.activity.personal.MyTitleBarView;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;

import java.util.HashMap;
import java.util.Map;

public class UpdateRewardActivity extends BaseNetCompatActivity {

    EditText rewardEdit;

    private Handler handler;
    private Runnable delayedTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_reward);
        rewardEdit = ((EditText) findViewById(R.id.et_suggest));
        // A missing extra yields null, and setText(null) leaves the field empty.
        String rewardText = getIntent().getStringExtra("custom_award");
        rewardEdit.setText(rewardText);
        findViewById(R.id.btn_send_suggest).setOnClickListener(new UpdateRewardSubmitClickListener(this));
        ((MyTitleBarView) findViewById(R.id.title_bar)).setOnClickListener(new UpdateRewardBackClickListener(this));
        handler = new Handler();
        delayedTask = new UpdateRewardShowKeyboardTask(this);
        // The task runs 1000 ms after creation, on the Handler of the thread running onCreate.
        handler.postDelayed(delayedTask, 1 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release edit text reference
        rewardEdit = null;
        if (handler != null) {
            // Removing the callback keeps the delayed task from running against a destroyed
            // activity when the screen is closed within the first second.
            handler.removeCallbacks(delayedTask);
            handler = null;
        }
    }

    void submitReward(int type, String cust_reward) {
        Map<String, String> params = new HashMap<>();
        params.put("token_id", MyApplication.token);
        params.put("cust_reward", cust_reward);
        // The type is sent as decimal text, because every value in the parameter map is a String.
        params.put("type", String.valueOf(type));

        addRequestToQueue(RequestFactory.postStringWithMapParams(UrlConstants.RED_FLOWER_UPDATE_REWARD_URL, new CustomRewardResponseListener(this), this, params),simpleName);
    }
}
