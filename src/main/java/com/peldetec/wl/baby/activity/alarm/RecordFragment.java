/*
 * Shows recordings, the type 2 alarms, as CustomItemRecord rows in a vertical container and keeps
 * them in step with the server and the local database. onCreateView builds the view once and
 * requests the list; RingListResponseListener fills alarms and calls addRecord per entry, which
 * builds a row with its click, long-click and delete-dialog wiring. recordViews mirrors the
 * container's children, and every path that drops rows releases each row's receiver first. Changes
 * are saved with DBManager and sent as a one-element update_data JSON list carrying an oper_type
 * action, each kind of send with its own response listener.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.activity.base.BaseNetPromptFragment;
import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;
import com.peldetec.wl.baby.activity.player.AlarmTabFragment;
import com.peldetec.wl.baby.model.alarm.Alarm;
import com.peldetec.wl.baby.model.alarm.Record;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordFragment extends BaseNetPromptFragment implements CustomItemRecord.OnIntentListener {

    private String recordName;
    private View rootView;
    private LinearLayout recordContainer;
    /**
     * Kept in the same order as the container's children, newest insert at index 0, so list and
     * view indexes match.
     */
    private ArrayList<CustomItemRecord> recordViews;
    protected Context context;
    List<Alarm> alarms;
    DBManager dbManager;
    private CustomItemRecord.OnIntentListener recordListener;
    /**
     * Not assigned in this class; whatever it holds when addRecord runs is handed to the new row.
     */
    public AlarmTabFragment tabFragment;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the cached view makes the next onCreateView build and load everything again.
        rootView = null;
        if (recordViews != null) {
            for (CustomItemRecord r : recordViews) {
                r.releaseReceiver();
            }
        }
        recordViews = null;
        alarms = null;
        if (dbManager != null) {
            dbManager.close();
            dbManager = null;
        }
    }

    @Override
    public void showNoDataPrompt() {
        NoAlarmFragment fragment = NoAlarmFragment.newInstance();
        showPromptFragment(fragment, "fragment_loading");
        fragment.setType(2);
    }

    @Override
    @android.support.annotation.Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so a returning fragment keeps its rows and does not reload;
        // refreshes happen in onResume or onRetry.
        if (rootView == null) {
            context = getContext();
            rootView = inflater.inflate(R.layout.fragment_record, container, false);
            recordContainer = (LinearLayout) rootView.findViewById(R.id.ll_fragment_record);
            recordViews = new ArrayList<>();
            alarms = new ArrayList<>();
            dbManager = new DBManager(context);
            loadRingList();
            MyApplication.needRefreshRecords = false;
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A global flag, set by a phone login or logout, forces one reload. It is reset here and by
        // the first load in onCreateView, so the reload happens once.
        if (MyApplication.needRefreshRecords) {
            // The container must be emptied here because loadRingList clears only the lists, not
            // the views.
            recordContainer.removeAllViews();
            loadRingList();
            MyApplication.needRefreshRecords = false;
        }
    }

    /**
     * Load recording list from the server
     */
    private void loadRingList() {
        // Both lists are emptied before the request, because the response listener appends to
        // alarms. The dropped rows stop listening for "RECORD_CLOCK".
        alarms.clear();
        for (CustomItemRecord r : recordViews) {
            r.releaseReceiver();
        }
        recordViews.clear();
        Map<String, String> params = new HashMap<>();
        params.put("token_id", MyApplication.token);
        requestWithOptions(RequestFactory.postStringWithMapParams(
                UrlConstants.RING_LIST_URL,
                new RingListResponseListener(this), this, params), requestTag, true, true);
    }

    /**
     * Send a recording change to the server
     *
     * @param alarm Recording object
     */
    public void syncAlarmOperation(Alarm alarm, int action) {
        Map<String, String> params = new HashMap<>();
        List<Alarm> updateData = new ArrayList<>();
        // The action is written into the caller's own Alarm object, so it stays set after the
        // call.
        alarm.setOper_type(action);
        updateData.add(alarm);
        params.put("token_id", MyApplication.token);
        params.put("update_data", FastJsonHelper.toJson(updateData));
        // Replies go to AlarmUpdateResponseListener; this and uploadRecord pass false for both
        // option flags, while the list load passes true.
        requestWithOptions(RequestFactory.postStringWithMapParams(
                UrlConstants.UPDATE_RING_LIST_URL,
                new AlarmUpdateResponseListener(this), this, params), requestTag, false, false);
    }

    @Override
    public void onRetry() {
        // All lists and views are cleared before reloading, so retried results are not added
        // twice. The dropped rows stop listening for "RECORD_CLOCK".
        alarms.clear();
        for (CustomItemRecord r : recordViews) {
            r.releaseReceiver();
        }
        recordViews.clear();
        recordContainer.removeAllViews();
        loadRingList();
    }

    /**
     * Apply a recording rename
     *
     * @param data Result data with the recording id and new name
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing "id" extra reads as 0.
        int id = data.getIntExtra("id", 0);
        // If no row has the id, this blank Alarm gets only the new title and is still saved and
        // sent.
        Alarm alarm = new Alarm();
        recordName = data.getStringExtra("record_name");
        // A missing or empty name leaves everything unchanged.
        if (recordName != null && !recordName.equals("")) {
            for (int i = 0; i < recordViews.size(); i++) {
                // Every row with the id is renamed; the last match supplies the Alarm that is
                // saved.
                if (recordViews.get(i).getmInstanceId() == id) {
                    recordViews.get(i).setmType(recordName);
                    alarm = recordViews.get(i).getmAlarm();
                }
            }
            alarm.setTitle(recordName);
            dbManager.saveAlarm(alarm);
            syncAlarmOperation(alarm, 1);
        }
    }

    @Override
    public void onNoNetwork() {
        showNoNetworkPrompt();
    }

    /**
     * Add one recording
     *
     * @param alarm Recording object
     */
    public void addRecord(Alarm alarm) {
        // The field is replaced on each call, so only the last row's launcher is held here; each
        // row keeps its own.
        recordListener = new RecordIntentLauncher(this);
        final CustomItemRecord cir = new CustomItemRecord(
                context, alarm, tabFragment, this, recordListener, getFragmentManager());
        // The row goes to the top of both the container and recordViews before its title is shown.
        addRecordView(cir);
        cir.showType(alarm.getTitle());
        // Each row gets its own delete-confirmation dialog, passed to its long-click listener.
        final WarningDialogFragment confirmDialog = new WarningDialogFragment();
        confirmDialog.setMessage("确认删除记录吗？");
        confirmDialog.setTitle("温馨提示");
        cir.setOnClickListener(new RecordItemClickListener(this, cir));
        cir.setOnLongClickListener(new RecordLongClickListener(this, confirmDialog, cir));
    }

    /**
     * Create new recording with default init parameters
     *
     * @param title Recording name
     */
    public void createRecord(String title) {
        // A new recording starts as type 2, stopped, with create action 0; no row is added here,
        // and the object goes to CreateRecordResponseListener.
        Alarm defaultAlarm = new Alarm();
        defaultAlarm.setTitle(title);
        defaultAlarm.setOper_type(0);
        defaultAlarm.setType(2);
        defaultAlarm.setIs_start(0);
        List<Alarm> updateData = new ArrayList<>();
        updateData.add(defaultAlarm);
        Map<String, String> params = new HashMap<>();
        params.put("token_id", MyApplication.token);
        params.put("update_data", FastJsonHelper.toJson(updateData));
        requestWithOptions(RequestFactory.postStringWithMapParams(
                UrlConstants.UPDATE_RING_LIST_URL,
                new CreateRecordResponseListener(this, defaultAlarm), this, params), requestTag);
    }

    /**
     * Marks the alarm as modified (action 1), clears its start time and stamps today's date as
     * oper_time, then saves it locally only, without a server request.
     */
    void resetStartTime(Alarm alarm) {
        new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        alarm.setOper_type(1);
        alarm.setStart_time(null);
        alarm.setOper_time(currentDate());
        dbManager.saveAlarm(alarm);
    }

    void removeRecordById(int id) {
        // Only recordViews and the container change; the matching entry stays in alarms.
        for (int i = 0; i < recordViews.size(); i++) {
            if (recordViews.get(i).getmInstanceId() == id) {
                recordViews.get(i).releaseReceiver();
                recordContainer.removeView(recordViews.get(i));
                recordViews.remove(i);
            }
        }
        // Once the last row is gone the no-data prompt replaces the list.
        if (recordViews.size() < 1) {
            showNoDataPrompt();
        }
    }

    private void addRecordView(CustomItemRecord cir) {
        // Inserting at index 0 in both keeps them aligned, and entries added in order A then B
        // show B above A.
        recordViews.add(0, cir);
        recordContainer.addView(cir, 0);
        hidePromptFragment();
    }

    @Override
    public void onIntent(Intent intent) {
        startActivity(intent);
    }

    private String currentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }

    /**
     * Send a recording change to the server
     *
     * @param alarm Recording object
     */
    public void pushAlarmOperation(Alarm alarm, int action) {
        // Same request as syncAlarmOperation, but replies go to ModifyAlarmResponseListener and
        // the default request options are used.
        Map<String, String> params = new HashMap<>();
        List<Alarm> updateData = new ArrayList<>();
        alarm.setOper_type(action);
        updateData.add(alarm);
        params.put("token_id", MyApplication.token);
        params.put("update_data", FastJsonHelper.toJson(updateData));
        requestWithOptions(RequestFactory.postStringWithMapParams(
                UrlConstants.UPDATE_RING_LIST_URL,
                new ModifyAlarmResponseListener(this), this, params), requestTag);
    }

    /**
     * Upload a recording play record
     *
     * @param record Recording play record object
     */
    public void uploadRecord(Record record, final boolean saveToast) {
        // The record is sent as a one-element JSON array under ring_record_array. saveToast is
        // passed on to the response listener.
        Map<String, String> params = new HashMap<>();
        List<Record> uploads = new ArrayList<>();
        uploads.add(record);
        params.put("token_id", MyApplication.token);
        params.put("ring_record_array", FastJsonHelper.toJson(uploads));
        requestWithOptions(RequestFactory.postStringWithMapParams(
                UrlConstants.RING_UPDATE_RECORD_URL,
                new RecordUpdateResponseListener(this, saveToast), this, params), requestTag, false, false);
    }
}
