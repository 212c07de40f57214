/*
 * Weekly red flower screen: a row of seven weekday labels over a RecyclerView of flowers, with a
 * toggle between the current and the previous week. bindViews and initViews wire the views,
 * loadWeek computes and labels Monday-to-Sunday dates, and loadFlowers posts a list request whose
 * RedFlowerListLoadListener fills the adapter. weekMode is the shared state: the toggle listener
 * sets it and every reload reads it. Toggling a flower in the adapter calls onToggle, which
 * records a local statistic on a background thread and posts the new state to the server; onResume
 * reloads when application-wide flags report changes made elsewhere.
 */
package com.peldetec.wl.baby.activity.redflower;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.RedFlowerAdapter;
import com.peldetec.wl.baby.activity.base.BaseNetPromptFragment;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.model.redflower.RedFlower;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.DateUtils;
import com.peldetec.wl.baby.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小红花界面
 */
public class RedFlowerFragment extends BaseNetPromptFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RedFlowerAdapter.WeekToggleListener {
    private static final int STATE_LIMIT = 2;
    private View rootView;
    /**
     * Package-private so RedFlowerListLoadListener can stop the pull-to-refresh spinner when a
     * reply arrives.
     */
    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Shared with RedFlowerListLoadListener, which gives it new data and the current mode after
     * each successful load.
     */
    RedFlowerAdapter adapter;
    private ToggleButton weekToggle;
    private TextView rewardsText;
    private LinearLayout weekLayout;
    /**
     * Replaced by the list from each successful reply, so it can become null when the server sends
     * none.
     */
    List<RedFlower> flowers;
    /**
     * 显示模式
     */
    String weekMode = "current_week";
    /**
     * Day of week (Calendar.SUNDAY to SATURDAY, 1 to 7) of the reference day. buildWeekDates
     * writes it and showWeekDates reads it to pick the highlighted label.
     */
    private int today;
    /**
     * Opened in onCreate and closed in onDestroy; RedFlowerStatThread writes statistics through it
     * from a background thread.
     */
    DBManager dbManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbManager = new DBManager(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;
        recyclerView = null;
        adapter = null;
        refreshLayout = null;
        flowers = null;
        weekToggle = null;
        rewardsText = null;
        weekMode = "current_week";
        // Pairs with the creation in onCreate; the field is nulled so the closed manager is not
        // reused.
        if (dbManager != null) {
            dbManager.close();
            dbManager = null;
        }
    }

    /**
     * get controls
     *
     * @param root
     */
    private void initViews(View root) {
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout);
        //set pull refresh listener
        refreshLayout.setOnRefreshListener(this);
        //set loading color
        refreshLayout.setColorSchemeResources(R.color.color_red_light, R.color.color_green,
                R.color.color_orange, R.color.text_navigation_blue);
        //refreshLayout起始位置
        refreshLayout.setProgressViewOffset(false, 0, DensityUtil.dip2px(getActivity(), 20.0F));
        // Starts the spinner at once so the first load shows progress; RedFlowerListLoadListener
        // turns it off when the reply comes.
        refreshLayout.setRefreshing(true);

        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        flowers = new ArrayList<>();
        // The adapter starts with an empty list in current-week mode; the list load listener
        // supplies rows and the selected mode later. Passing this registers the fragment as the
        // adapter's WeekToggleListener.
        adapter = new RedFlowerAdapter(getActivity(), flowers, "current_week", this);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Views are inflated, bound and loaded only while rootView is null; later calls reuse the
        // cached view without reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_red_flower, container, false);
            bindViews(rootView);
            // loadWeek both sets today and uses it for the highlight, so the labels are complete
            // before the flower request goes out.
            loadWeek(weekMode);
            loadFlowers(weekMode);
        }

        return rootView;
    }

    /**
     * show week and dates
     *
     * @param dates
     */
    private void showWeekDates(List<String> dates) {
        // Assumes weekLayout has at least as many TextView children as there are dates (seven).
        // Each label is first reset to the plain gray style, so a previous highlight does not
        // linger after switching weeks.
        for (int i = 0; i < dates.size(); i++) {
            TextView dayText = (TextView) weekLayout.getChildAt(i);
            String day = null;
            // Index 0 is Monday because buildWeekDates always starts its list on Monday.
            switch (i) {
                case 0:
                    day = "周一\n";
                    break;
                case 1:
                    day = "周二\n";
                    break;
                case 2:
                    day = "周三\n";
                    break;
                case 3:
                    day = "周四\n";
                    break;
                case 4:
                    day = "周五\n";
                    break;
                case 5:
                    day = "周六\n";
                    break;
                case 6:
                    day = "周日\n";
                    break;
            }
            dayText.setText(day + dates.get(i));
            dayText.setTextColor(getActivity().getResources().getColor(R.color.text_navigation_gray));
            dayText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Only the current week highlights a day; in last-week mode all labels stay plain.
        if ("current_week".equals(weekMode)) {
            //今天高亮
            int index = today == Calendar.SUNDAY ? 6 : today - 2;
            // index maps Calendar's Sunday-first numbering to the Monday-first labels. Monday (2)
            // gives 0 and Saturday (7) gives 5; Sunday (1) is special-cased to 6, the last label.
            TextView todayText = (TextView) weekLayout.getChildAt(index);
            todayText.setTextColor(getActivity().getResources().getColor(R.color.color_text_title));
            // Today also gets a green bar drawable below its text, alongside the darker text
            // colour.
            todayText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.shape_rectangle_light_green_bar));
        }
    }

    /**
     * bind controls start page
     *
     * @param rootView
     */
    private void bindViews(View rootView) {
        weekToggle = (ToggleButton) rootView.findViewById(R.id.tBtn_week);
        rewardsText = (TextView) rootView.findViewById(R.id.tv_rewards);
        weekLayout = (LinearLayout) rootView.findViewById(R.id.ll_week);
        initViews(rootView);
        weekToggle.setOnCheckedChangeListener(new RedFlowerWeekToggleListener(this));
        rewardsText.setOnClickListener(new RedFlowerRewardsClickListener(this));
    }

    /**
     * load week date
     */
    void loadWeek(String mode) {

        // Any mode other than "last_week" builds the current week.
        List<String> dates = "last_week".equals(mode) ? buildWeekDates(false) : buildWeekDates(true);
        showWeekDates(dates);
    }

    final void loadFlowers(String mode) {
        showLoadingPrompt();

        // Cancels every pending request tagged with this fragment's simpleName first, so a slow
        // reply for the other week cannot overwrite the list after a toggle; this also cancels a
        // pending state update.
        MyApplication.getInstance().getRequestManager().cancelAll(simpleName);
        Map<String, String> params = new HashMap<>();
        params.put("token_id", MyApplication.token);
        // The current week sends only the token; the previous week adds query_date from
        // DateUtils.getLastWeekDate.
        if ("last_week".equals(mode)) {
            params.put("query_date", DateUtils.getLastWeekDate());
        }
        // The simpleName tag is what lets cancelAll here and in updateFlowerStat find this
        // request; the reply goes to RedFlowerListLoadListener.
        requestWithOptions(RequestFactory.postStringWithMapParams(UrlConstants.RED_FLOWER_LIST_URL, new RedFlowerListLoadListener(this), this, params), simpleName, false, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag is cleared after the reload it triggers. If both are set, two loads start, and
        // the second cancels the first through the shared tag.
        if (MyApplication.flowerStateChanged) {
            loadFlowers(weekMode);
            MyApplication.flowerStateChanged = false;
        }
        if (MyApplication.needRefreshFlowers) {
            loadFlowers(weekMode);
            MyApplication.needRefreshFlowers = false;
        }
    }

    /**
     * 存储本地统计
     */
    private void saveLocalStat(int flowerId, int state) {
        // Runs the database insert on a new thread so a tap on a flower does not wait for storage.
        new RedFlowerStatThread(this, flowerId, state).start();
    }

    /**
     * 更新状态
     *
     * @param flowerId
     * @param state
     * @param date
     */
    private void updateFlowerStat(int flowerId, int state, String date) {
        // The local record is written before, and independently of, the network call, so it is
        // kept even if the request fails.
        saveLocalStat(flowerId, state);
        // Cancels pending requests with this tag, including an in-flight list load, before the
        // state update is queued.
        MyApplication.getInstance().getRequestManager().cancelAll(simpleName);
        Map<String, String> params = new HashMap<>();
        params.put("token_id", MyApplication.token);
        // The server takes an array of changes; this always sends one entry, e.g.
        // [{"flower_id":3,"state":1,"date":today's date}].
        JSONArray stats = new JSONArray();
        JSONObject stat = new JSONObject();
        try {
            stat.put("flower_id", flowerId);
            stat.put("state", state);
            stat.put("date", date);
            stats.put(stat);
        } catch (JSONException e) {
            // The exception is only printed. Because stats.put(stat) is the last step in the try,
            // a failure leaves the array empty, and it is still sent.
            e.printStackTrace();
        }
        params.put("flowers_stat", stats.toString());
        // Unlike loadFlowers, this uses addRequestToQueue and shows no loading prompt;
        // RedFlowerStatusListener handles the reply.
        addRequestToQueue(RequestFactory.postStringWithMapParams(UrlConstants.RED_FLOWER_CHANGE_STAT_URL, new RedFlowerStatusListener(this), this, params), simpleName);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads whichever week is currently selected.
        loadFlowers(weekMode);
    }


    @Override
    public void onToggle(int state, int flowerId) {
        // The change is dated with DateUtils.getToday, whichever week is shown.
        updateFlowerStat(flowerId, state, DateUtils.getToday());
    }

    @Override
    public void onNoNetwork() {
        showNoNetworkPrompt();
    }

    /**
     * Retrying reloads the selected week with the same parameters as before.
     */
    @Override
    public void onRetry() {
        loadFlowers(weekMode);
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        // Reloads after login so the request is sent again with the current MyApplication.token.
        loadFlowers(weekMode);
    }

    /**
     * build week dates
     *
     * @param isCurrent get this week dates
     * @return
     */
    private List<String> buildWeekDates(boolean isCurrent) {
        // Returns seven month.day strings, Monday to Sunday, of the reference week. As a side
        // effect it stores the reference day's weekday in today.
        List<String> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Going back exactly seven days keeps the weekday and lands in the previous
        // Monday-to-Sunday week.
        if (!isCurrent) {
            //上周
            calendar.add(Calendar.DAY_OF_YEAR, -7);
        }
        today = calendar.get(Calendar.DAY_OF_WEEK);
        // For example, a Wednesday steps back two days, while a Sunday steps back six, so Sunday
        // counts as the end of the week, not its start.
        rewindToMonday(calendar);
        // Month and day are two digits each, joined by a dot.
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        for (int i = 0; i < 7; i++) {
            dates.add(sdf.format(calendar.getTime()));
            calendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * rewind the calendar to monday
     *
     * @param calendar
     */
    private void rewindToMonday(Calendar calendar) {
        // Ends within six steps, since every seven consecutive days include a Monday; a Monday is
        // left unchanged.
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            calendar.add(Calendar.DATE, -1);
        }

    }
}
