/*
 * Screen for subscribing to a program package at a chosen play time. onCreate builds a PlayProgram
 * from the intent's package extras. initViews merges that program with a copy of the service's
 * current playlist, sorts the list and hands it to a PlayProgramAdapter with the playing and
 * selected rows marked. A receiver built around PlayerStateHandler is registered for the
 * player-state action until onDestroy, and messages with what 1 move the playing highlight. Save,
 * reset and removal post token-based requests through base-class helpers with listener objects
 * that receive this activity.
 */
package com.peldetec.wl.baby.activity.program;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.PlayProgramAdapter;
import com.peldetec.wl.baby.activity.base.BaseNetPromptActivity;
import com.peldetec.wl.baby.activity.dialog.TimePickerPopup;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.broadcast.RefreshDataBroadCast;
import com.peldetec.wl.baby.model.homepage.PlayList;
import com.peldetec.wl.baby.model.homepage.PlayProgram;
import com.peldetec.wl.baby.model.program.PackageDetails;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.service.PlayerState;
import com.peldetec.wl.baby.util.DateUtils;
import com.peldetec.wl.baby.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddProgramActivity extends BaseNetPromptActivity implements View.OnClickListener {

    private TextView timeTitleView;
    RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;
    ItemTouchHelper.Callback touchCallback;
    PlayProgramAdapter adapter;
    private PackageDetails packageDetails;
    private RefreshDataBroadCast refreshReceiver;
    PlayProgram currentProgram;
    /**
     * Play time text shown in timeView and sent on save; it is padded to two-digit parts when
     * valid and is null without a package extra.
     */
    String playTime;
    /**
     * Stays 0 when no package extra was given.
     */
    int packId;
    TimePickerPopup timePickerDialog;
    TextView timeView;
    /**
     * Starts false and is sent back as is_add by onBackPressed.
     */
    boolean isAdded = false;
    /**
     * Created at construction, so it runs on the looper of the thread that constructs the
     * activity.
     */
    private Handler handler = new PlayerStateHandler();


    /**
     * Handles only messages with what 1. Their bundle carries a PlayerState under
     * "media_play_state"; a null state yields index -1 and clears the highlight.
     */
    public class PlayerStateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                PlayerState playerState = bundle.getParcelable("media_play_state");
                syncSelection(playerState);
            }
        }
    }

    /**
     * Recomputes the playing row and rebinds the list only when the row moved. For example, if the
     * row was 2 and the state names the program at index 4, the position is set to 4 and the
     * adapter is notified; an unchanged index does nothing.
     */
    private void syncSelection(PlayerState state) {
        int newPlayingIndex = indexOfPlayingProgram(state, adapter.getPrograms());
        if (newPlayingIndex != adapter.getPlayingPosition()) {
            adapter.setPlayingPosition(newPlayingIndex);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_program);
        Intent intent = getIntent();
        if (intent != null) {
            // With no package extra, currentProgram and playTime stay null and packId stays 0.
            this.packageDetails = (PackageDetails)intent.getSerializableExtra("program_package");
            String cur_program_name = intent.getStringExtra("cur_program_name");
            int curDuration = intent.getIntExtra("cur_duration", 0);
            if (packageDetails != null) {
                this.playTime = packageDetails.getPlay_time_str();
                this.playTime = formatPlayTime(playTime);
                this.packId = packageDetails.getId();
                LogUtil.log("add program id=" + packageDetails.getId());
                currentProgram = new PlayProgram();
                currentProgram.setPack_id(packId);
                currentProgram.setProgram_name(cur_program_name);
                currentProgram.setPack_name(packageDetails.getName());
                currentProgram.setPlay_time_str(playTime);
                currentProgram.setPack_pic(packageDetails.getPicture());
                currentProgram.setCur_duration(curDuration);
            }
        }
        // Must run after currentProgram and playTime are set, because it lists the program and
        // shows the time.
        initViews();
        refreshReceiver = new RefreshDataBroadCast(handler);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.peldetec.wl.baby.notify_media_player_state");
        // Registered here and unregistered in onDestroy; the pair must stay balanced, because
        // unregisterReceiver throws for a receiver that is not registered.
        registerReceiver(refreshReceiver, intentFilter);

        timePickerDialog = new TimePickerPopup(this, new PlayTimeSetListener(this));
        // Presets the picker only for a valid time, taking the hour and minute from the
        // colon-separated text; "07:30" gives 7 and 30.
        if (this.playTime != null && DateUtils.isValidTime(playTime)) {
            String[] words = playTime.split(":");
            timePickerDialog.setTime(Integer.parseInt(words[0]), Integer.parseInt(words[1]));
        }
    }

    /**
     * Returns -1 for a null or empty list or a null program; otherwise List.indexOf, which matches
     * by PlayProgram.equals and returns the first hit.
     */
    int indexOfProgram(List<PlayProgram> programs, PlayProgram program) {
        if (programs == null || programs.size() == 0 || program == null)
            return -1;

        return programs.indexOf(program);
    }

    /**
     * Returns -1 for a null or empty list or when currentProgram is unset. Otherwise returns the
     * first index whose pack id equals the packId argument, or -1; pack ids 3, 7, 7 with packId 7
     * give 1.
     */
    int indexOfPackId(List<PlayProgram> programs, int packId) {
        if (programs == null || programs.size() == 0 || this.currentProgram == null)
            return -1;

        int size = programs.size();
        for (int i = 0;i < size;i++) {
            PlayProgram program = programs.get(i);
            if (program.getPack_id() == packId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
        refreshReceiver = null;
    }

    /**
     * Reads the playlist from the application's service helper; initViews treats a null result as
     * an empty list.
     */
    private PlayList getPlayList() {
        return MyApplication.getInstance().getServiceHelper().getPlayList();
    }

    private int getCurrentPlayListId() {
        return MyApplication.getInstance().getServiceHelper().getCurrentProgramId();
    }

    /**
     * Returns -1 unless the state exists, has mode 1048576 and a totalCount other than -1.
     * Otherwise returns the first program whose program id equals totalCount, logging each
     * comparison; ids 5, 9, 12 with totalCount 9 give 1.
     */
    public int indexOfPlayingProgram(PlayerState state, List<PlayProgram> programs) {
        if (state == null || state.getMode() != 1048576)
            return -1;
        if (state.totalCount == -1)
            return -1;
        if (programs == null || programs.size() == 0)
            return -1;
        int size = programs.size();
        for (int i = 0;i < size;i++) {
            PlayProgram program = programs.get(i);
            LogUtil.log("currentPlayId=" + program.getProgram_id() + ", programId=" + state.totalCount);
            if (program.getProgram_id() == state.totalCount) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Applies the same guards, then defers to the list overload with the playlist's pack list,
     * which handles a null list there.
     */
    public int indexOfPlayingProgram(PlayerState state, PlayList playList) {
        if (state == null || state.getMode() != 1048576)
            return -1;
        if (state.totalCount == -1)
            return -1;
        if (playList == null)
            return -1;
        return indexOfPlayingProgram(state, playList.getPack_list());
    }

    /**
     * Null when the playback service is not running, so callers must handle a missing state.
     */
    protected PlayerState getPlayerState() {
        return MyApplication.getInstance().isServiceRunning() ?
                MyApplication.getInstance().getServiceHelper().getPlayerState() : null;
    }

    /**
     * Falls back to STATE_STOPPED when no state is available.
     */
    protected long getPlayState() {
        PlayerState state = getPlayerState();
        return state != null ? state.getState() : PlayerState.STATE_STOPPED;
    }

    /**
     * Reports the state's totalCount as the playing program id, or -1 without a state, the same
     * sentinel indexOfPlayingProgram treats as nothing playing.
     */
    protected int getPlayingProgramId() {
        PlayerState state = getPlayerState();
        return state != null ? state.getTotalCount() : -1;
    }

    private void initViews() {
        timeView = (TextView)findViewById(R.id.tv_time);
        timeTitleView = (TextView)findViewById(R.id.tv_time_title);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);

        // Copies into a fresh list so appending and sorting leave the service's playlist list
        // unchanged.
        PlayList list = getPlayList();
        List<PlayProgram> programs = new ArrayList<PlayProgram>();
        if (list != null && list.getPack_list() != null) {
            programs.addAll(list.getPack_list());
        }
        // Appended before sorting so the comparator places it among the existing entries.
        programs.add(this.currentProgram);
        sortPrograms(programs);
        adapter = new PlayProgramAdapter(this, programs);
        // Both indexes are taken from the sorted list because they are adapter positions.
        adapter.setPlayingPosition(indexOfPlayingProgram(getPlayerState(), programs));
        adapter.setPlayerState(getPlayState());
        // The selected row is the program being added, found by equality after the sort.
        adapter.setSelectedPosition(indexOfProgram(programs, currentProgram));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.rl_select_play_time).setOnClickListener(this);
        findViewById(R.id.btn_reset).setOnClickListener(this);
        timeView.setText(playTime);
    }

    /**
     * Pads hour and minute to two digits when the time is valid, so parts 7 and 5 give 07:05;
     * invalid or null input is returned as is.
     */
    private String formatPlayTime(String playTime) {
        if (playTime != null && DateUtils.isValidTime(playTime)) {
            // Splits the field rather than the parameter; onCreate assigns the field first, so
            // both hold the same text at that call.
            String[] times = this.playTime.split(":");
            playTime = String.format("%02d:%02d", Integer.valueOf(times[0]), Integer.valueOf(times[1]));
        }
        return playTime;
    }

    void sortPrograms(List<PlayProgram> programs) {
        Collections.sort(programs, new PlayTimeComparator(this));
    }

    /**
     * Stores the callback in touchCallback and wraps it in a new helper, which acts on a list only
     * once it is attached to a RecyclerView.
     */
    private ItemTouchHelper createItemTouchHelper() {
        touchCallback = new ProgramItemTouchCallback(this);
        return new ItemTouchHelper(touchCallback);
    }

    /**
     * Slides holder.overlayView in from the swipe side and fades it in with distance. For a 1000
     * px row, dX 300 gives t = 300 - 1000 = -700 and alpha 0.2 + 0.8 * 0.3 = 0.44. dX -300 gives t
     * = 700, and dX 0 places the overlay one overlay width to the left. Returns true in every
     * case.
     */
    public boolean onSwipeDraw(Canvas c, RecyclerView recyclerView,
                               RecyclerView.ViewHolder viewHolder,
                               float dX, float dY, int actionState,
                               boolean isCurrentlyActive) {
        PlayProgramAdapter.ProgramViewHolder holder = (PlayProgramAdapter.ProgramViewHolder)viewHolder;
        float unit = Math.signum(dX);
        float t = 0f;
        if (unit == 0f) {
            t = -holder.overlayView.getWidth();
        } else {
            t = dX - unit * viewHolder.itemView.getWidth();
        }
        holder.overlayView.setTranslationX(t);
        float alpha = (float)(0.2 + 0.8 * Math.abs(dX) / viewHolder.itemView.getWidth());
        holder.overlayView.setAlpha(alpha);
        return true;
    }

    /**
     * Returns false in every case and draws nothing in the overlay pass.
     */
    public boolean onSwipeDrawOverlay(Canvas c, RecyclerView recyclerView,
                                      RecyclerView.ViewHolder viewHolder,
                                      float dX, float dY, int actionState,
                                      boolean isCurrentlyActive) {
        return false;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onClick(View v) {
        // Save sends the packId and playTime fields as they stand, so a picked time is sent only
        // if the picker's listener has updated playTime.
        switch (v.getId()) {
            case R.id.btn_return:
                onBackPressed();
                break;
            case R.id.btn_save:
                addSubscription(packId, playTime);
                break;
            case R.id.rl_select_play_time:
                // Guarded so a tap while the popup is already on screen does not show it again.
                if (!timePickerDialog.isShowing()) {
                    timePickerDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.btn_reset:
                restoreDefault();
                break;
            default:
                break;
        }
    }

    /**
     * Rebinds currentProgram to the first listed entry with the same pack id and stops there; with
     * no match it is left as it was. currentProgram must be non-null whenever programs has
     * entries.
     */
    private void updateCurrentProgram(List<PlayProgram> programs, PlayProgram program) {
        for (int i = 0;i < programs.size();i++) {
            PlayProgram listedProgram = programs.get(i);
            if (listedProgram.getPack_id() == currentProgram.getPack_id()) {
                adapter.getPrograms();
                currentProgram = listedProgram;
                break;
            }
        }
    }

    /**
     * Posts token_id, pack_id and play_time to the subscribe-add URL behind a waiting dialog.
     * AddProgramSuccessListener handles the reply, and this activity is passed as the other
     * listener. play_time is null when no package was given.
     */
    private void addSubscription(final int packId, String playTime) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token_id", MyApplication.token);
        params.put("pack_id", String.valueOf(packId));
        params.put("play_time", playTime);
        requestWithDialog(RequestFactory.postStringWithMapParams(
                UrlConstants.USER_SUBSCRIBE_ADD_URL,
                new AddProgramSuccessListener(this),
                this, params), requestTag);
    }

    /**
     * Same request shape without a play time, sent to the subscribe-delete URL;
     * PlayListRefreshListener receives the reply.
     */
    void removeSubscription(final int packId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token_id", MyApplication.token);
        params.put("pack_id", String.valueOf(packId));
        requestWithDialog(RequestFactory.postStringWithMapParams(
                UrlConstants.USER_SUBSCRIBE_DELETE_URL,
                new PlayListRefreshListener(this),
                this, params), requestTag);
    }

    /**
     * Always reports RESULT_OK with isAdded under is_add, and finishes directly instead of running
     * the default back handling.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("is_add", isAdded);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shows the loading prompt, then sends only the token to the restore-default URL;
     * PackListResponseListener handles the reply.
     */
    private void restoreDefault() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token_id", MyApplication.token);
        showLoadingPrompt();
        requestWithOptions(RequestFactory.postStringWithMapParams(
                UrlConstants.USER_SUBSCRIBE_RESTORE_DEFAULT_URL,
                new PackListResponseListener(this),
                this, params), requestTag, false, true);
    }
}
