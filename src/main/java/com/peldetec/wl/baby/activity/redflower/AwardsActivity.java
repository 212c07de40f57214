/*
 * Shows the red-flower reward summary for a day, week or month, either the current period or the
 * previous one. The RadioGroup sets the period code and the ToggleButton chooses between today and
 * the previous period's date, and both lead into loadAwards, which posts the query with an
 * AwardsLoadListener. showAwards renders an AwardsBean as the earned count, the date range, the
 * custom reward text and one row per reward item. queryDate and dateType keep the last query, so
 * retry and login success repeat it.
 */
package com.peldetec.wl.baby.activity.redflower;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.base.BaseNetPromptActivity;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.redflower.Awards;
import com.peldetec.wl.baby.model.redflower.AwardsBean;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.DateUtils;
import com.peldetec.wl.baby.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AwardsActivity extends BaseNetPromptActivity implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Period codes are sent unchanged as the type request parameter; dateType also decides which
     * previous-date helper a checked toggle uses.
     */
    private static final int DATE_TYPE_DAY = 0;
    private static final int DATE_TYPE_WEEK = 1;
    private static final int DATE_TYPE_MONTH = 2;
    TextView customAwardsText;
    private RadioGroup dateRadioGroup;
    private LinearLayout awardsLayout;
    private TextView dateText;
    private String queryDate;
    private TextView flowerCountText;
    ToggleButton toggleButton;
    int dateType = DATE_TYPE_DAY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awards);
        initViews();
        // The first query is always today with the day period.
        queryDate = DateUtils.getToday();
        loadAwards(queryDate, dateType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dateText = null;
        flowerCountText = null;
        toggleButton = null;
        customAwardsText = null;
        dateRadioGroup = null;
        awardsLayout = null;
        dateType = DATE_TYPE_DAY;
        queryDate = null;
    }

    private void initViews() {
        dateText = (TextView) findViewById(R.id.tv_date);
        flowerCountText = (TextView) findViewById(R.id.tv_flower_count);
        toggleButton = (ToggleButton) findViewById(R.id.tBtn_time);
        customAwardsText = (TextView) findViewById(R.id.et_custom_awards);
        awardsLayout = (LinearLayout) findViewById(R.id.ll_awards);
        dateRadioGroup = (RadioGroup) findViewById(R.id.rg_date);
        customAwardsText.setOnClickListener(new AwardsEditClickListener(this));
        toggleButton.setOnCheckedChangeListener(this);
        dateRadioGroup.setOnCheckedChangeListener(this);
        findViewById(R.id.btn_return).setOnClickListener(new AwardsCloseClickListener(this));
    }

    private void loadAwards(String queryDate, int dateType) {
        showLoadingPrompt();
        // Before sending, the data helper is asked to cancel requests tagged simpleName, which is
        // the same tag this new request carries, so an earlier period or date query is dropped in
        // favour of this one.
        MyApplication.getInstance().getDataHelper().cancelAll(simpleName);
        LogUtil.debug("date = " + queryDate + ",type = " + dateType);
        Map<String, String> params = new HashMap();
        params.put("token_id", MyApplication.token);
        params.put("query_date", queryDate);
        params.put("type", String.valueOf(dateType));
        requestWithOptions(RequestFactory.postStringWithMapParams(UrlConstants.RED_FLOWER_REWARD_URL, new AwardsLoadListener(this), this, params), simpleName, false, false);
    }

    void showAwards(AwardsBean awardsBean) {
        if (awardsBean != null) {
            // The count sits between a fixed prefix and suffix, and only its digits get the
            // tv_style appearance. With a count of 12 and the three-character prefix, the span
            // starts at 3 and ends at 3 + 2 = 5.
            SpannableString sp = new SpannableString("\u5171\u83b7\u5f97" + awardsBean.getFlower_count() + "\u6735");
            sp.setSpan(new TextAppearanceSpan(this, R.style.tv_style), "\u5171\u83b7\u5f97".length(), String.valueOf(awardsBean.getFlower_count()).length() + "\u5171\u83b7\u5f97".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            flowerCountText.setText(sp);
            String startDate = awardsBean.getStart_date();
            String endDate = awardsBean.getEnd_date();
            if (startDate != null) {
                // Day queries, and replies without an end date, show only the start day; week and
                // month show start~end. A null start date leaves the previous date label on
                // screen.
                if (endDate == null || dateType == DATE_TYPE_DAY) {
                    dateText.setText(DateUtils.formatMonthDay(startDate));
                } else {
                    dateText.setText(DateUtils.formatMonthDay(startDate) + "~" + DateUtils.formatMonthDay(endDate));
                }
            }
            customAwardsText.setText(awardsBean.getCust_reward());
            // The earned total is passed along so each reward row can be compared against it.
            if (awardsBean.getFlower_reward() != null) {
                showAwardItems(awardsBean.getFlower_reward(), awardsBean.getFlower_count());
            }
        }
    }

    private void showAwardItems(List<Awards> flower_reward, int flowerCount) {
        // Old rows are removed first, so a reload replaces the list instead of appending to it.
        awardsLayout.removeAllViews();
        for (int i = 0; i < flower_reward.size(); i++) {
            ItemAwardsLayout itemLayout = new ItemAwardsLayout(this, flower_reward.get(i));
            // A reward counts as reached when it needs no more flowers than were earned. With 5
            // earned, an item needing 5 gets bg_complete and an item needing 6 stays white.
            if (flower_reward.get(i).getFlower_num() <= flowerCount) {
                itemLayout.setBackground(getResources().getColor(R.color.bg_complete));
            } else {
                itemLayout.setBackground(getResources().getColor(R.color.color_white));
            }
            this.awardsLayout.addView(itemLayout);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked always means today. Checked means the previous date for the current period
        // type, so one toggle covers yesterday, last week and last month.
        if (!isChecked) {
            queryDate = DateUtils.getToday();
        } else if (dateType == DATE_TYPE_MONTH) {
            queryDate = DateUtils.getLastMonthDate();
        } else if (dateType == DATE_TYPE_WEEK) {
            queryDate = DateUtils.getLastWeekDate();
        } else {
            queryDate = DateUtils.getYesterday();
        }
        loadAwards(queryDate, dateType);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // dateType is updated before setDateLabels because the reload it triggers, either directly
        // or through the toggle callback, reads dateType.
        switch (checkedId) {
            case R.id.rgBtn_week:
                dateType = DATE_TYPE_WEEK;
                setDateLabels("上周", "本周");
                return;
            case R.id.rgBtn_month:
                dateType = DATE_TYPE_MONTH;
                setDateLabels("上月", "本月");
                return;
            case R.id.rgBtn_day:
                dateType = DATE_TYPE_DAY;
                setDateLabels("昨日", "今日");
                return;
            default:
                return;
        }
    }

    /**
     * Sets the toggle's checked and unchecked labels for the new period and reloads for today. If
     * the toggle was checked, unchecking it fires onCheckedChanged, which already loads today, so
     * the method returns here to avoid a second request. Otherwise the state does not change, so
     * the visible text is set by hand and the load is issued from this method.
     */
    private void setDateLabels(String textOn, String textOff) {
        toggleButton.setTextOn(textOn);
        toggleButton.setTextOff(textOff);
        if (toggleButton.isChecked()) {
            toggleButton.setChecked(false);
            return;
        }
        toggleButton.setText(textOff);
        queryDate = DateUtils.getToday();
        loadAwards(queryDate, dateType);
    }

    @Override
    public void showNoNetwork() {
        showNoNetworkPrompt();
    }

    @Override
    public void onRetry() {
        // Retry repeats the last date and period rather than resetting to today.
        loadAwards(queryDate, dateType);
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        loadAwards(queryDate, dateType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever the request code, replaces the custom reward text with the
        // custom_award extra.
        if (resultCode == RESULT_OK) {
            customAwardsText.setText(data.getStringExtra("custom_award"));
        }
    }
}
