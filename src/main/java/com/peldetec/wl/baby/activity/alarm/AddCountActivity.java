/*
 * Screen for creating or editing a countdown timer that has a total length in minutes, a list of
 * reminder times and a ringtone. onCreate binds the views, reads the start values from intent
 * extras, resolves the ringtone against the cached path list, and wires the adapter and click
 * listeners; loadCountData then overwrites the defaults when editing. The countTimes list is
 * shared with CountTimeAdapter and read by isWithinLimit and onBackPressed. A saved alarm is
 * posted to the server through uploadAlarm, and saveStatistic can log a row to the local database.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.CountTimeAdapter;
import com.peldetec.wl.baby.activity.adapter.DividerItemDecoration;
import com.peldetec.wl.baby.activity.adapter.SafeLinearLayoutManager;
import com.peldetec.wl.baby.activity.base.BaseNetCompatActivity;
import com.peldetec.wl.baby.activity.dialog.CountTimePopup;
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

/**
 * @description: 添加倒数计时Activity
 */
public class AddCountActivity extends BaseNetCompatActivity {

    /**
     * Reminder times in minutes; the reference is replaced by loadCountData and setCountTimes, so
     * the adapter and this field can point at different lists.
     */
    ArrayList<Integer> countTimes;
    EditText nameEdit;
    TextView countTimeText;
    WarningDialogFragment tipDialog;
    CountTimePopup countDialog;
    CountTimeAdapter timeAdapter;
    android.support.v4.app.FragmentManager fragmentManager;
    private TextView titleText;
    private TextView backText;
    private RecyclerView timeList;
    private RelativeLayout addTimeLayout;
    private TextView storageText;
    private TextView addTimeButton;
    private RelativeLayout ringSelectLayout;
    private RelativeLayout timeSelectLayout;
    private TextView ringNameText;
    private TextView addTimeLabel;

    /**
     * Total countdown length in minutes; it is 180 unless loadCountData finds a "count_name"
     * extra.
     */
    int countMinutes;
    /**
     * Either the literal "default" or one entry of the cached ringtone path list.
     */
    String ringPath;
    String countId;
    int position;
    boolean switchState;
    private ArrayList<String> ringPathList;
    private InputMethodManager inputMethodManager;

    private JSONArray pathArray;
    private JSONObject pathsObject;
    private JSONObject pathItem;
    DBManager dbManager;

    /**
     * Drops list and view references; the null check makes sure the database is closed only once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        countTimes = null;
        timeList = null;
        timeAdapter = null;
        if (dbManager != null) {
            dbManager.close();
            dbManager = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loop index for the ringtone scan below.
        int i = 0;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_count);
        dbManager = new DBManager(this);
        nameEdit = (EditText) findViewById(R.id.tv_edit_countname);
        titleText = (TextView) findViewById(R.id.tv_edit_counttittle);
        addTimeLayout = (RelativeLayout) findViewById(R.id.rl_add_count_time);
        storageText = (TextView) findViewById(R.id.addcount_storage);

        position = getIntent().getIntExtra("position", 0);
        String entryName = getIntent().getStringExtra("name");
        String entryTitle = getIntent().getStringExtra("tittle");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        countId = getIntent().getStringExtra("count_id");
        switchState = getIntent().getBooleanExtra("switch_state", false);
        countTimeText = (TextView) findViewById(R.id.time_count);
        ringNameText = (TextView) findViewById(R.id.tv_count_ring_name);
        addTimeButton = (TextView) findViewById(R.id.tv_add_count_time_btn);
        // Same view id as addTimeButton, so updateAddTimeLabel changes the button's own text.
        addTimeLabel = (TextView) findViewById(R.id.tv_add_count_time_btn);
        tipDialog = new WarningDialogFragment();
        tipDialog.setTitle("温馨提示");
        fragmentManager = getSupportFragmentManager();

        nameEdit.setText(entryName);
        titleText.setText(entryTitle);
        countMinutes = 180;
        countTimeText.setText(countMinutes + "分钟");
        ringPath = "default";

        ringPathList = loadRingPaths();
        String entryRingPath = getIntent().getStringExtra("ring_path");
        // The scan does not stop at a match, so with duplicate paths the last match wins; the
        // label is 1-based, so index 0 shows "铃音1". With no match, ringPath stays "default" and
        // the label keeps its layout text.
        if (ringPathList != null && ringPathList.size() > 0 && entryRingPath != null) {
            for (; i < ringPathList.size(); i++) {
                if (entryRingPath.equals(ringPathList.get(i))) {
                    ringPath = ringPathList.get(i);
                    ringNameText.setText("铃音" + (i + 1));
                }
            }
        }
        // Empty placeholder so the adapter can be built; loadCountData supplies the real list.
        countTimes = new ArrayList<Integer>();
        timeList = (RecyclerView) findViewById(R.id.rcv_add_count);
        timeAdapter = new CountTimeAdapter(countTimes, this, getSupportFragmentManager(), this);
        timeList.setAdapter(timeAdapter);
        timeList.setLayoutManager(new SafeLinearLayoutManager(this));
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerDecoration.setDividerLeft(DensityUtil.dpToPx(this, 10.0F));
        dividerDecoration.setDividerRight(DensityUtil.dpToPx(this, 10.0F));
        timeList.addItemDecoration(dividerDecoration);

        ringSelectLayout = (RelativeLayout) findViewById(R.id.rl_sele_ring_count);
        ringSelectLayout.setOnClickListener(new RingPickListener(this));
        timeSelectLayout = (RelativeLayout) findViewById(R.id.rl_select_time);
        timeSelectLayout.setOnClickListener(new AddCountClickListener(this));

        backText = (TextView) findViewById(R.id.tv_add_count_back);
        backText.setOnClickListener(new AddCountBackClickListener(this));
        addTimeLayout.setOnClickListener(new AddTimeClickListener(this));
        storageText.setOnClickListener(new SaveCountClickListener(this));
        // Must run after the adapter exists, because it calls timeAdapter.setData.
        loadCountData();

    }


    private void loadCountData() {
        // Returns null when the extra is absent; that case is replaced by an empty list below.
        countTimes = getIntent().getIntegerArrayListExtra("count_times");

        int minute = getIntent().getIntExtra("count_time_all", 12);
        int pos = getIntent().getIntExtra("position", 0);
        String entryName = getIntent().getStringExtra("count_name");
        // A "count_name" extra means an existing timer is being edited. Only then are the total
        // length (12 if "count_time_all" is missing) and position taken from the intent; otherwise
        // 180 minutes stays.
        if (entryName != null) {
            nameEdit.setText(entryName);
            countMinutes = minute;
            countTimeText.setText(countMinutes + "分钟");
            position = pos;
        }
        if (countTimes == null) {
            countTimes = new ArrayList<>();
        }
        timeAdapter.setData(countTimes, countMinutes);
    }

    /**
     * Wraps the single alarm in a list, serialises it to JSON and posts it with the session token.
     * The result goes to AlarmSaveResponseListener, which is given the alarm.
     */
    void uploadAlarm(Alarm alarm) {
        List<Alarm> alarmList = new ArrayList<>();
        alarmList.add(alarm);
        Map<String, String> jsonParam = new HashMap<>();
        jsonParam.put("token_id", MyApplication.token);
        LogUtil.print(FastJsonHelper.toJson(alarmList));
        jsonParam.put("update_data", FastJsonHelper.toJson(alarmList));
        addRequestToQueue(RequestFactory.postStringWithMapParams(UrlConstants.UPDATE_RING_LIST_URL,
                new AlarmSaveResponseListener(this, alarm), this, jsonParam), requestTag);
    }

    /**
     * Logs a "timer" event row: p1 is the current date-time, p2 the alarm id, p3 its title and p4
     * its total length.
     */
    void saveStatistic(Alarm alarm) {

        ContentValues values = new ContentValues();
        values.put("p", "timer");
        values.put("p1", DateUtils.getNowDateTime());
        values.put("p2", alarm.getId());
        values.put("p3", alarm.getTitle());
        values.put("p4", alarm.getTotal_len());
        dbManager.insertStatistic(values);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the ringtone pick. The path list is re-read from cache, and t keeps
        // the 1-based index of the match. A path not in the list falls back to "default" and shows
        // "默认铃音". An empty list leaves the label unchanged.
        if (requestCode == 0) {
            ringPathList = loadRingPaths();
            int t = 0;
            String temRingPath = data.getStringExtra("count_path");

            if (ringPathList != null && ringPathList.size() > 0) {
                for (int i = 0; i < ringPathList.size(); i++) {
                    if (ringPathList.get(i).equals(temRingPath)) {
                        t = i + 1;
                        ringPath = ringPathList.get(i);
                    }
                }
                if (!ringPathList.contains(temRingPath)) {
                    ringPath = "default";
                }
                if (!ringPath.equals("default")) {
                    ringNameText.setText("铃音" + t);
                } else {
                    ringNameText.setText("默认铃音");
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // The same result intent, with an empty "count_back" extra, is returned directly or
        // through the discard dialog's callback.
        Intent intent = new Intent();
        intent.putExtra("count_back", "");
        tipDialog.setMessage("确定要放弃吗？");
        tipDialog.setCallback(new DiscardDialogWithIntentCallback(this, intent));
        boolean isChange;
        String name = nameEdit.getText().toString();
        // The screen counts as untouched only when the name is empty and there are no reminder
        // times. In that case it finishes at once with RESULT_OK and no prompt.
        if (
                (name == null || name.equals(""))
                        && (countTimes == null || countTimes.size() <= 0)
                ) {
            isChange = false;
        } else {
            isChange = true;
        }
        if (isChange) {
            tipDialog.show(fragmentManager, "count");
        } else {
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * Finds the largest reminder time (the parse of String.valueOf just yields the same int) and
     * checks it fits the total. Example: times [30, 200] with 180 minutes gives max 200 and
     * returns false. An empty list gives 0, so it returns true.
     */
    final boolean isWithinLimit() {
        int totalTime = 0;
        if (countTimes != null && countTimes.size() > 0) {
            for (int i = 0; i < countTimes.size(); i++) {
                if (totalTime <= Integer.parseInt(String.valueOf(countTimes.get(i)))) {
                    totalTime = Integer.parseInt(String.valueOf(countTimes.get(i)));
                }

            }
        }
        return totalTime <= countMinutes;
    }

    /**
     * Reuses the single dialog instance and replaces its message and callback, under the same
     * "count" tag as the back-press prompt.
     */
    void showTip(String out) {
        tipDialog.setMessage(out);
        tipDialog.setCallback(new DismissDialogCallback(this));
        tipDialog.show(fragmentManager, "count");
    }

    /**
     * Swaps the list reference and refreshes the button label; the adapter's data is not reset
     * here.
     */
    public void setCountTimes(ArrayList<Integer> countTimes) {
        this.countTimes = countTimes;
        updateAddTimeLabel();
    }

    final void updateAddTimeLabel() {
        if (countTimes != null && countTimes.size() >= 1) {
            addTimeLabel.setText("继续添加时间");
        } else {
            addTimeLabel.setText("添加时间");
        }
    }

    public void hideSoftInput() {
        View view = getWindow().peekDecorView();
        // Hides the keyboard using the decor view's window token.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Local time as yyyy-MM-dd HH:mm:ss on a 24-hour clock; a new formatter is built per call.
     */
    final String currentTimeString() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    // 读取缓存中保存的铃音路径列表
    private ArrayList loadRingPaths() {
        // The JSON fields are reset on every call, so nothing carries over from an earlier load.
        pathArray = new JSONArray();
        pathsObject = new JSONObject();
        pathItem = new JSONObject();
        ArrayList<String> pathList = new ArrayList<>();

        try {
            // Expected cache shape: an object whose "alarm_path" array holds at index n an object
            // keyed "mPath"+n, so element 2 stores its path under "mPath2".
            String cached = readDiskCache("alarm_paths_array");
            if (cached != null) {
                pathsObject = new JSONObject(cached);
                pathArray = pathsObject.getJSONArray("alarm_path");
                if (pathArray != null) {
                    int loadIndex=0 ;
                    while ( loadIndex< pathArray.length() ) {
                        pathItem = pathArray.getJSONObject(loadIndex);
                        pathList.add(pathItem.getString("mPath" + loadIndex));
                        loadIndex++;
                    }
                }
            }

        } catch (JSONException e) {
            // On a parse error, such as a missing key, the paths read so far are still returned;
            // the method never returns null.
            e.printStackTrace();
        }


        return pathList;
    }


}
