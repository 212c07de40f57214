/*
 * Hosts a three-tab screen whose ViewPager shows a count page, an alarm page and a record page, in
 * that order, with an icon, label and indicator for each tab and an underline a third of the
 * screen wide. onCreateView builds everything once and caches the root view; bindViews must run
 * before setupPager and setupTabLine because both use views it finds. Results from screens started
 * for this fragment are routed by request code to one of the three pages. onResume reloads the
 * ring list from the server when the application-wide reset flag is set. showToast shows a
 * temporary banner and schedules its hiding runnable.
 */
package com.peldetec.wl.baby.activity.player;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.alarm.CountService;
import com.peldetec.wl.baby.activity.alarm.PageAlarmFragment;
import com.peldetec.wl.baby.activity.alarm.PageCountFragment;
import com.peldetec.wl.baby.activity.alarm.RecordFragment;
import com.peldetec.wl.baby.activity.base.BaseNetFragment;
import com.peldetec.wl.baby.activity.base.BaseNetPromptFragment;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmTabFragment extends BaseNetPromptFragment {
    View alarmIndicator, countIndicator, recordIndicator;
    TextView alarmLabel, countLabel, recordLabel;
    private LinearLayout alarmTabLayout, countTabLayout, recordTabLayout;
    private TextView addButton, tabTitle;
    int selectedTab;
    ImageView tabLine;
    /**
     * Pages in tab order: index 0 count, 1 alarm, 2 record, matching the TabClickListener indices
     * and both icon arrays.
     */
    List<BaseNetFragment> fragments = new ArrayList<>();
    int screenWidth;
    private ViewPager viewPager;
    private android.support.v4.app.FragmentPagerAdapter pagerAdapter;
    private View rootView;
    private PageAlarmFragment alarmFragment;
    private PageCountFragment countFragment;
    private RecordFragment recordFragment;
    LinearLayout toastLayout;
    private TextView toastText;
    private ImageView toastIcon;
    /**
     * Set to this fragment in setupPager and handed to the record page, so that page holds a
     * reference back to this fragment.
     */
    public AlarmTabFragment tabHost;

    DBManager dbManager;
    /**
     * Unselected tab icons indexed like the pages: 0 count (timer), 1 alarm, 2 record;
     * timerIconsSelected holds the selected ones in the same order.
     */
    private int[] timerIcons = new int[]{
            R.drawable.timer_btn,
            R.drawable.alarm_btn,
            R.drawable.record_btn
    };
    int[] timerIconsSelected = new int[]{
            R.drawable.timer_btn_s,
            R.drawable.alarm_btn_s,
            R.drawable.record_btn_s
    };
    ImageView alarmIcon, countIcon, recordIcon;

    public AlarmTabFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // References are dropped after super.onDestroy, so nothing may use these fields once the
        // fragment is destroyed.
        fragments = null;
        rootView = null;
        viewPager = null;
        timerIcons = null;
        timerIconsSelected = null;
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Forces portrait on every call, even when the cached view is returned.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The root view is built only once and reused; rebuilding would call setupPager again and
        // append three more pages to fragments.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_alarm, container, false);
            bindViews(rootView);
            setupPager();
            setupTabLine();
            // dbManager is first created here, so onResume, which clears alarms through it, relies
            // on onCreateView having run.
            dbManager = new DBManager(activity);
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data intent are ignored whatever the result code.
        if (data != null) {
            Bundle bundle = data.getExtras();
            String resultAlarm = bundle.getString("alarm_back");
            if (resultCode == Activity.RESULT_OK) {
                // Request code 0 goes to the alarm page, but only with a non-empty alarm_back
                // extra; 2 creates a record named by a non-empty record_name; 1 starts the
                // selected count on the count page.
                if (requestCode == 0 && null != resultAlarm && !resultAlarm.equals("")) {
                    alarmFragment.addPendingAlarm();
                } else if (requestCode == 2) {
                    String recordName = bundle.getString("record_name");
                    if (null != recordName && !recordName.equals("")) {
                        recordFragment.createRecord(recordName);
                    }
                } else if (requestCode == 1) {
                    countFragment.startSelectedCount();
                }
            }
        }
    }

    private void bindViews(View view) {
        alarmLabel = (TextView) view.findViewById(R.id.id_alarm_tv);
        countLabel = (TextView) view.findViewById(R.id.id_count_tv);
        recordLabel = (TextView) view.findViewById(R.id.id_record_tv);
        alarmIcon = (ImageView) view.findViewById(R.id.iv_alarm);
        countIcon = (ImageView) view.findViewById(R.id.iv_count);
        recordIcon = (ImageView) view.findViewById(R.id.iv_record);
        countTabLayout = (LinearLayout) view.findViewById(R.id.id_tab_count_ll);
        alarmTabLayout = (LinearLayout) view.findViewById(R.id.id_tab_alarm_ll);
        recordTabLayout = (LinearLayout) view.findViewById(R.id.id_tab_record_ll);
        // Listener indices are page positions, so count maps to 0, alarm to 1 and record to 2.
        countTabLayout.setOnClickListener(new TabClickListener(0));
        alarmTabLayout.setOnClickListener(new TabClickListener(1));
        recordTabLayout.setOnClickListener(new TabClickListener(2));
        addButton = (TextView) view.findViewById(R.id.tv_alarm_add);
        tabTitle = (TextView) view.findViewById(R.id.tab_alarm_tittle);
        tabTitle.setText("小闹钟");
        countIndicator = view.findViewById(R.id.v_count_bottom);
        alarmIndicator = view.findViewById(R.id.v_alarm_bottom);
        recordIndicator = view.findViewById(R.id.v_record_bottom);
        toastLayout = (LinearLayout) view.findViewById(R.id.ll_record_toast);
        toastText = (TextView) view.findViewById(R.id.tv_record_toast);
        toastIcon = (ImageView) view.findViewById(R.id.iv_record_toast);
        // The initial header state marks the count tab as selected, matching setCurrentItem(0) in
        // setupPager.
        countIcon.setImageResource(timerIconsSelected[0]);
        countLabel.getPaint().setFakeBoldText(true);
        countLabel.setTextColor(Color.parseColor("#282828"));
        alarmIcon.setImageResource(timerIcons[1]);
        recordIcon.setImageResource(timerIcons[2]);
        tabLine = (ImageView) view.findViewById(R.id.id_tab_line_iv);
        viewPager = (ViewPager) view.findViewById(R.id.vp_alarm);
        addButton.setOnClickListener(new AddMenuClickListener(this));
    }

    private void loadRingList() {
        Map<String, String> params = new HashMap<>();
        // Only the session token is sent; AlarmResponseListener handles the reply, and the request
        // is tagged with simpleName in the queue.
        params.put("token_id", MyApplication.token);
        addRequestToQueue(
                RequestFactory.postStringWithMapParams(UrlConstants.RING_LIST_URL,
                        new AlarmResponseListener(this),
                        this, params)
                , simpleName);
    }

    private String getTodayDate() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is global; this fragment clears it after stopping CountService, wiping stored
        // alarms and requesting the ring list again, so the reset runs once each time the flag is
        // raised.
        if (MyApplication.needResetAlarms) {
            Intent intent = new Intent(activity, CountService.class);
            activity.stopService(intent);
            dbManager.clearAlarms();
            loadRingList();
            MyApplication.needResetAlarms = false;
        }
    }

    @Override
    public void onRetry() {

    }

    private void setupPager() {
        countFragment = new PageCountFragment();
        alarmFragment = new PageAlarmFragment();
        recordFragment = new RecordFragment();
        fragments.add(countFragment);
        fragments.add(alarmFragment);
        fragments.add(recordFragment);
        // tabHost is always this fragment; it is passed to the record page before the adapter is
        // created.
        tabHost = this;
        recordFragment.tabFragment = tabHost;
        // The adapter uses the activity's fragment manager rather than this fragment's child
        // manager.
        pagerAdapter = new AlarmPagerAdapter(this, getActivity().getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Page changes are reported through TabPageChangeListener, which receives this fragment.
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    private void setupTabLine() {// 初始化　游标
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        screenWidth = mDisplayMetrics.widthPixels;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
        // The underline is a third of the screen width, one slot per tab; for example, 1080 px
        // wide gives 360 px.
        layoutParams.width = screenWidth / 3;
        tabLine.setLayoutParams(layoutParams);
    }

    public class TabClickListener implements View.OnClickListener {
        private int tabIndex = 0;

        public TabClickListener(int index) {
            tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            // A click only moves the pager; header styling is not changed here.
            viewPager.setCurrentItem(tabIndex);
        }
    }

    /**
     * Resets all three labels to the grey, unbold style and hides all indicators, then sets the
     * icon for the given index from timerIcons; an index outside 0 to 2 only performs the reset.
     */
    void highlightTab(int index) {
        alarmLabel.setTextColor(Color.parseColor("#4A4A4A"));
        alarmLabel.getPaint().setFakeBoldText(false);
        countLabel.setTextColor(Color.parseColor("#4A4A4A"));
        countLabel.getPaint().setFakeBoldText(false);
        recordLabel.setTextColor(Color.parseColor("#4A4A4A"));
        recordLabel.getPaint().setFakeBoldText(false);
        countIndicator.setVisibility(View.INVISIBLE);
        alarmIndicator.setVisibility(View.INVISIBLE);
        recordIndicator.setVisibility(View.INVISIBLE);
        switch (index) {
            case 0:
                countIcon.setImageResource(timerIcons[index]);
                break;
            case 1:
                alarmIcon.setImageResource(timerIcons[index]);
                break;
            case 2:
                recordIcon.setImageResource(timerIcons[index]);
                break;
        }
    }

    private Handler toastHandler = new Handler();
    private Runnable hideToastRunnable = new HideViewRunnable(this);

    public void showToast(String text) {
        // Removing the pending hide first makes repeated calls restart the 2000 ms timer, so an
        // older call cannot hide the newer banner early.
        toastHandler.removeCallbacks(hideToastRunnable);
        toastText.setText(text);
        // Only this exact save-success text gets the green save icon and colour; any other text is
        // shown in red with the reminder icon.
        if (text.equals("记录保存成功！")) {
            toastIcon.setImageResource(R.drawable.save_ic);
            toastText.setTextColor(Color.parseColor("#88E12C"));
        } else {
            toastIcon.setImageResource(R.drawable.red_remind_ic);
            toastText.setTextColor(Color.parseColor("#FC5959"));
        }
        toastLayout.setVisibility(View.VISIBLE);
        toastHandler.postDelayed(hideToastRunnable, 2000);
    }
}
