/*
 * Edits one alarm's name, ring, repeat days and time list, and can post the result to the server.
 * onCreate loads the current values from the launching intent's extras and fills the time
 * RecyclerView through AlarmTimeAdapter. It also matches the given ring path against paths cached
 * on disk, which loadRingPaths reads. The ring and repeat pickers return through onActivityResult
 * with request codes 0 and 1, which update ringPath, repeatDays and their labels; showRepeatDays
 * turns the day numbers "1" to "7" into week labels. uploadAlarm posts the alarm as a one-element
 * JSON list, and onBackPressed asks before leaving when a name or times have been entered.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.AlarmTimeAdapter;
import com.peldetec.wl.baby.activity.adapter.DividerItemDecoration;
import com.peldetec.wl.baby.activity.adapter.SafeLinearLayoutManager;
import com.peldetec.wl.baby.activity.base.BaseNetCompatActivity;
import com.peldetec.wl.baby.activity.dialog.TimePickerPopup;
import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.alarm.Alarm;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.DateUtils;
import com.peldetec.wl.baby.util.DensityUtil;
import com.peldetec.wl.baby.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditAlarmActivity extends BaseNetCompatActivity {

    AlarmTimeAdapter timeAdapter;

    /**
     * Starts empty and is replaced by the intent's time list or through setTimeList. This list,
     * not the adapter's, is what onBackPressed and refreshAddTimeLabel read.
     */
    public ArrayList<String> timeList;

    /**
     * The last array from the repeat picker; slot i being true means day i + 1 repeats.
     */
    private boolean[] weekSelection;

    EditText nameEdit;

    private TextView titleText, storageText, ringNameText, week1Text, week2Text,
            week3Text, week4Text, week5Text, week6Text, week7Text, backText, addTimeText, addTimeLabel,
            noRepeatText;

    private RecyclerView timeRecyclerView;

    private InputMethodManager inputMethodManager;

    private RelativeLayout timeLayout, ringLayout, repeatLayout;

    private LinearLayout weekLayout;

    /**
     * Day numbers as strings "1" to "7". Can be null when the intent has no "repeat" extra.
     */
    ArrayList<String> repeatDays;

    TimePickerPopup timePicker;

    String addedTime, ringPath, ringId;

    DBManager dbManager;

    WarningDialogFragment warningDialog;

    android.support.v4.app.FragmentManager fragmentManager;

    boolean switchState;

    /**
     * Read from the "position" extra, defaulting to 0.
     */
    int position;

    /**
     * Passed to requestWithDialog as the tip type for the upload request.
     */
    private static final String TIP_TYPE_NORMAL = "edit_alarm";

    /**
     * Closes the DBManager opened in onCreate, then drops the list and view references. The null
     * check makes sure close is called at most once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dbManager != null) {
            dbManager.close();
            dbManager = null;
        }
        timeRecyclerView = null;
        timeAdapter = null;
        timeList = null;
        repeatDays = null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbManager = new DBManager(this);
        setContentView(R.layout.activity_editalarm);
        nameEdit = (EditText) findViewById(R.id.tv_edit_alarmname);
        titleText = (TextView) findViewById(R.id.tv_edit_alarmtittle);
        storageText = (TextView) findViewById(R.id.tv_add_alarm_storage);
        ringNameText = (TextView) findViewById(R.id.tv_ring_name);
        backText = (TextView) findViewById(R.id.tv_add_alarm_back);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_add_alarm_time);
        addTimeText = (TextView) findViewById(R.id.tv_add_time_btn);
        weekLayout = (LinearLayout) findViewById(R.id.repeat_select_week);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        String name = getIntent().getStringExtra("name");
        String title = getIntent().getStringExtra("tittle");
        switchState = getIntent().getBooleanExtra("switch_state", false);
        warningDialog = new WarningDialogFragment();
        warningDialog.setTitle("温馨提示");
        fragmentManager = getSupportFragmentManager();
        noRepeatText = (TextView) findViewById(R.id.tv_repeat_no);
        week1Text = (TextView) findViewById(R.id.tv_repeat_week1);
        week2Text = (TextView) findViewById(R.id.tv_repeat_week2);
        week3Text = (TextView) findViewById(R.id.tv_repeat_week3);
        week4Text = (TextView) findViewById(R.id.tv_repeat_week4);
        week5Text = (TextView) findViewById(R.id.tv_repeat_week5);
        week6Text = (TextView) findViewById(R.id.tv_repeat_week6);
        week7Text = (TextView) findViewById(R.id.tv_repeat_week7);

        // Bound to the same view id as addTimeText, so both fields point at the same label.
        addTimeLabel = (TextView) findViewById(R.id.tv_add_time_btn);
        timeList = new ArrayList<String>();
        timeRecyclerView = (RecyclerView) findViewById(R.id.rcv_add_time);
        // The adapter starts with its own empty list. The intent's times are handed to it at the
        // end of onCreate.
        timeAdapter = new AlarmTimeAdapter(new ArrayList<String>(), this, getSupportFragmentManager(), this);
        timeRecyclerView.setAdapter(timeAdapter);
        timeRecyclerView.setLayoutManager(new SafeLinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDividerLeft(DensityUtil.dip2px(this, 10.0F));
        decoration.setDividerRight(DensityUtil.dip2px(this, 10.0F));
        timeRecyclerView.addItemDecoration(decoration);
        repeatDays = new ArrayList<>();
        // Called with an empty list, this shows the no-repeat label, so the row has text even when
        // the intent brings no repeat days.
        showRepeatDays(repeatDays);
        // ringPath stays "default" unless the intent's ring path matches a cached path.
        ringPath = "default";
        repeatDays = getIntent().getStringArrayListExtra("repeat");
        ArrayList<String> times = getIntent().getStringArrayListExtra("time");
        getIntent().getStringExtra("ring");
        ringId = getIntent().getStringExtra("ring_id");
        position = getIntent().getIntExtra("position", 0);
        String path = getIntent().getStringExtra("ring");
        ringPaths = loadRingPaths();
        // When the intent's path equals a cached entry, the label shows the ring prefix plus that
        // entry's one-based index; a match with the third cached path gives index 3.
        if (path != null) {
            if (ringPaths != null && ringPaths.size() > 0) {
                for (int i = 0; i < ringPaths.size(); i++) {
                    if (path.equals(ringPaths.get(i))) {
                        ringPath = path;
                        ringNameText.setText("铃音" + (i + 1));
                    }
                }
            }
        }
        // Repeat days from the intent are drawn only when a ring_id came with them; otherwise the
        // no-repeat label set above stays.
        if (ringId != null) {
            showRepeatDays(repeatDays);
        }
        if (times != null && times.size() > 0) {
            addTimeText.setText("继续添加时间");
        }
        nameEdit.setText(name);
        titleText.setText(title);
        ringLayout = (RelativeLayout) findViewById(R.id.rl_sele_ring);
        ringLayout.setOnClickListener(new EditRingClickListener(this));
        repeatLayout = (RelativeLayout) findViewById(R.id.rl_sele_repeat);
        repeatLayout.setOnClickListener(new RepeatPickListener(this));
        weekLayout.setOnClickListener(new RepeatPickAltListener(this));
        backText.setOnClickListener(new BackClickListener(this));
        timeLayout.setOnClickListener(new RepeatTimeClickListener(this));
        storageText.setOnClickListener(new SaveAlarmClickListener(this));
        // timeList takes the intent's list only when one is present; otherwise it stays the empty
        // list created above.
        if (times != null) {
            timeAdapter.setTimes(times);
            timeList = times;
        }
    }


    /**
     * Handles two pickers. Request 0 returns the chosen ring path as "count_path". Request 1
     * returns the week selection as a boolean array under "week".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed result leaves ring and repeat state unchanged.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 0) {
            // The paths are reloaded from the disk cache before count_path is matched against
            // them.
            ringPaths = loadRingPaths();
            String count_path = intent.getStringExtra("count_path");
            int pos = 0;
            if (ringPaths != null && ringPaths.size() > 0) {
                for (int i = 0; i < ringPaths.size(); i++) {
                    if (ringPaths.get(i).equals(count_path)) {
                        pos = i + 1;
                        ringPath = ringPaths.get(i);
                    }
                }
                // A path that is not cached, including a null count_path, falls back to "default"
                // and the default label. If the cache is empty, neither ringPath nor the label
                // changes.
                if (!ringPaths.contains(count_path)) {
                    ringPath = "default";
                }
                if (!ringPath.equals("default")) {
                    ringNameText.setText("铃音" + pos);
                } else {
                    ringNameText.setText("默认铃音");
                }
            }
        }
        if (requestCode == 1) {
            // 拿到数据
            if (repeatDays != null && repeatDays.size() > 0) {
                repeatDays.clear();
            }
            Bundle bund = intent.getExtras();
            // Slot indexes turn into one-based day strings in ascending order; {true, false, true,
            // false, false, false, false} becomes "1", "3".
            weekSelection = bund.getBooleanArray("week");
            ArrayList<String> days = new ArrayList<String>();
            for (int i = 0; i < weekSelection.length; i++) {
                if (weekSelection[i]) {
                    days.add(("" + (i + 1)));
                }
            }
            repeatDays = days;
            showRepeatDays(repeatDays);
        }
    }


    /**
     * Hides every label first, so nothing from the previous selection stays visible. It then shows
     * a single summary label or one label per day, and shows the no-repeat label for a null or
     * empty list.
     */
    private void showRepeatDays(ArrayList<String> days) {
        noRepeatText.setVisibility(View.GONE);
        week1Text.setVisibility(View.GONE);
        week2Text.setVisibility(View.GONE);
        week3Text.setVisibility(View.GONE);
        week4Text.setVisibility(View.GONE);
        week5Text.setVisibility(View.GONE);
        week6Text.setVisibility(View.GONE);
        week7Text.setVisibility(View.GONE);
        if (days != null && days.size() > 0) {
            // Only the size and one entry are checked, so these shortcuts depend on ascending
            // order, which onActivityResult produces. Five days with "5" in the fifth slot show
            // the workday label, two days starting with "6" show the weekend label, and seven days
            // show the every-day label.
            if (days.size() == 5 && days.get(4).equals("5")) {
                week1Text.setVisibility(View.VISIBLE);
                week1Text.setText("工作日");
            } else if (days.get(0).equals("6") && days.size() == 2) {
                week1Text.setVisibility(View.VISIBLE);
                week1Text.setText("周末");
            } else if (days.size() == 7) {
                week1Text.setVisibility(View.VISIBLE);
                week1Text.setText("每天");
            } else {
                // Each day number turns on its own view; any string outside "1" to "7" is skipped.
                for (int i = 0; i < days.size(); i++) {
                    String day = days.get(i);
                    if (day.equals("1")) {
                        week1Text.setVisibility(View.VISIBLE);
                        week1Text.setText("周一");
                    } else if (day.equals("2")) {
                        week2Text.setVisibility(View.VISIBLE);
                        week2Text.setText("周二");
                    } else if (day.equals("3")) {
                        week3Text.setVisibility(View.VISIBLE);
                        week3Text.setText("周三");
                    } else if (day.equals("4")) {
                        week4Text.setVisibility(View.VISIBLE);
                        week4Text.setText("周四");
                    } else if (day.equals("5")) {
                        week5Text.setVisibility(View.VISIBLE);
                        week5Text.setText("周五");
                    } else if (day.equals("6")) {
                        week6Text.setVisibility(View.VISIBLE);
                        week6Text.setText("周六");
                    } else if (day.equals("7")) {
                        week7Text.setVisibility(View.VISIBLE);
                        week7Text.setText("周日");
                    }
                }
            }
        } else {
            noRepeatText.setVisibility(View.VISIBLE);
            noRepeatText.setTextColor(Color.parseColor("#BABABA"));
            noRepeatText.setText("不重复");
        }

    }

    /**
     * Builds the result intent (an empty "alarm_back" extra plus the current ring label) before
     * deciding. ResultDialogListener then gets the same intent if the warning dialog is shown.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("alarm_back", "");
        intent.putExtra("ring_name", ringNameText.getText().toString());
        warningDialog.setCallback(new ResultDialogListener(this, intent));
        String name = nameEdit.getText().toString();
        // With no name and no times, the activity returns RESULT_OK at once. Any input at all
        // shows the unsaved-changes dialog instead of finishing.
        if ((name == null || name.equals("")) && (timeList == null || timeList.size() <= 0)) {
            setResult(RESULT_OK, intent);
            finish();
        } else {
            warningDialog.setMessage("操作未保存，确认退出？");
            warningDialog.show(fragmentManager, "edit_alarm");
        }
    }


    private ArrayList<String> ringPaths;


    /**
     * Wraps the single alarm in a list, serialises it with FastJsonHelper as "update_data"
     * alongside the session token, and posts it to the ring-list update URL.
     * AddAlarmResponseListener receives the response for this alarm.
     */
    void uploadAlarm(Alarm alarm) {
        String url = UrlConstants.UPDATE_RING_LIST_URL;
        List<Alarm> list = new ArrayList<Alarm>();
        list.add(alarm);
        Map<String, String> maps = new HashMap<>();
        maps.put("token_id", MyApplication.token);
        LogUtil.print(FastJsonHelper.toJson(list));
        maps.put("update_data", FastJsonHelper.toJson(list));
        requestWithDialog(RequestFactory.postStringWithMapParams(url, new AddAlarmResponseListener(this, alarm), this, maps),
                TIP_TYPE_NORMAL);
    }

    /**
     * Writes one statistics row: "p" is "clock", "p1" is the current date-time, and "p2"/"p3" hold
     * the alarm's id and title.
     */
    void saveStatistic(Alarm alarm) {
        ContentValues cv = new ContentValues();
        cv.put("p", "clock");
        cv.put("p1", DateUtils.getNowDateTime());
        cv.put("p2", alarm.getId());
        cv.put("p3", alarm.getTitle());
        dbManager.insertStatistic(cv);
    }

    /**
     * Replaces the list that onBackPressed checks and refreshes the add-time label to match.
     */
    public void setTimeList(ArrayList<String> timeList) {
        this.timeList = timeList;
        refreshAddTimeLabel();
    }

    /**
     * Shows the continue-adding label once at least one time exists, and the plain add-time label
     * when the list is null or empty.
     */
    final void refreshAddTimeLabel() {
        if (timeList != null && timeList.size() >= 1) {
            addTimeLabel.setText("继续添加时间");
        } else {
            addTimeLabel.setText("添加时间");
        }
    }

    // Hides the soft keyboard opened for the name field.
    public void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
    }

    private String currentTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Scratch values that each loadRingPaths call resets.
     */
    private JSONArray pathArray;

    private JSONObject pathsObject, pathObject;

    /**
     * Reads the cached JSON {"alarm_path": [{"mPath0": …}, {"mPath1": …}]} and returns the paths
     * in order. With no cache, the list comes back empty.
     */
    private ArrayList loadRingPaths() {
        pathArray = new JSONArray();
        pathsObject = new JSONObject();
        pathObject = new JSONObject();
        ArrayList<String> paths = new ArrayList<>();
        try {
            String array = readDiskCache("alarm_paths_array");
            if (array == null)
                return paths;
            pathsObject = new JSONObject(array);
            if (pathsObject == null)
                return paths;
            pathArray = pathsObject.getJSONArray("alarm_path");
            if (pathArray != null) {
                for (int i = 0; i < pathArray.length(); i++) {
                    pathObject = pathArray.getJSONObject(i);
                    // Each object's key carries its own index, so the entry at position 2 must use
                    // the key "mPath2".
                    paths.add(pathObject.getString("mPath" + i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paths;
    }
}
