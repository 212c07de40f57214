/*
 * Shows subscribed program packs in a RecyclerView with the currently playing one marked, and
 * keeps that mark in step with the player. The user can unsubscribe a pack or restore the default
 * set over the network. A receiver for the player-state action posts to RefreshHandler, whose
 * message 1 re-reads the playing index from the service helper. Swipe handling goes through
 * ProgramItemTouchCallback, which receives this activity.
 */
package com.peldetec.wl.baby.activity.player;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.DividerItemDecoration;
import com.peldetec.wl.baby.activity.adapter.ProgramListAdapter;
import com.peldetec.wl.baby.activity.base.BaseNetPromptActivity;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.broadcast.RefreshDataBroadCast;
import com.peldetec.wl.baby.model.homepage.PlayList;
import com.peldetec.wl.baby.model.homepage.PlayProgram;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen listing the user's program packs, from the launching intent's "play_list". Without one
 * the list starts empty until a reset fills it.
 */
public class ProgramListActivity extends BaseNetPromptActivity implements View.OnClickListener {
    ProgramListAdapter adapter;
    private RecyclerView recyclerView;
    ItemTouchHelper.Callback itemTouchCallback;
    private Handler refreshHandler = new RefreshHandler();
    private RefreshDataBroadCast refreshReceiver;
    private ItemTouchHelper itemTouchHelper;
    private int selectedPosition = -1;

    /**
     * Message what 1 is the only one acted on; other messages are ignored.
     */
    public class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                refreshSelection();
            }
        }
    }

    /**
     * The adapter is redrawn only when the service's playing index differs from the adapter's
     * selection; for example, playing 3 while 1 is selected moves the mark to 3.
     */
    private void refreshSelection() {
        int playingIndex = MyApplication.getInstance().getServiceHelper().getCurrentProgramIndex();
        selectedPosition = adapter.getSelectedPosition();
        if (playingIndex != selectedPosition) {
            selectedPosition = playingIndex;
            adapter.setSelectedPosition(selectedPosition);
            adapter.notifyDataSetChanged();
        }
    }

    private ItemTouchHelper createItemTouchHelper() {
        // The callback is kept in a field as well as wrapped in the returned helper.
        itemTouchCallback = new ProgramItemTouchCallback(this);
        return new ItemTouchHelper(itemTouchCallback);
    }

    /**
     * Sends the token and the pack id as a decimal string; ProgramListSuccessListener handles the
     * reply.
     */
    void unsubscribePack(int packId) {
        Map<String, String> params = new HashMap<>();
        params.put("token_id", MyApplication.token);
        params.put("pack_id", String.valueOf(packId));
        addRequestToQueue(
                RequestFactory.postStringWithMapParams(
                        UrlConstants.USER_SUBSCRIBE_DELETE_URL,
                        new ProgramListSuccessListener(this),
                        this, params)
                , simpleName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_list);
        Intent intent = getIntent();
        // If the intent has no play list, the list starts empty, so that a reset can fill it and
        // player broadcasts find the adapter.
        if (intent != null) {
            PlayList playList = (PlayList) intent.getSerializableExtra("play_list");
            List<PlayProgram> packs = playList != null && playList.getPack_list() != null
                    ? playList.getPack_list() : new ArrayList<PlayProgram>();
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            adapter = new ProgramListAdapter(this, packs);
            // The initial selection comes from the player service, so the playing pack is marked
            // at once.
            selectedPosition = MyApplication.getInstance().getServiceHelper().getCurrentProgramIndex();
            adapter.setSelectedPosition(selectedPosition);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            DividerItemDecoration decoration = new DividerItemDecoration(
                    this, 1);
            // 10 dp divider insets on both sides, converted to pixels for this screen.
            decoration.setDividerLeft(DensityUtil.dp2px(this, 10.0F));
            decoration.setDividerRight(DensityUtil.dp2px(this, 10.0F));
            recyclerView.addItemDecoration(decoration);
            itemTouchHelper = createItemTouchHelper();
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        // Registered for the player-state action for the activity's lifetime; onDestroy
        // unregisters it.
        refreshReceiver = new RefreshDataBroadCast(refreshHandler);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.peldetec.wl.baby.notify_media_player_state");
        registerReceiver(refreshReceiver, filter);
    }

    public boolean drawSwipeItemOver(Canvas canvas, RecyclerView parent, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Returns false without drawing anything over the item.
        return false;
    }

    public boolean drawSwipeItem(Canvas canvas, RecyclerView parent, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        ProgramListAdapter.ProgramViewHolder programViewHolder = (ProgramListAdapter.ProgramViewHolder) viewHolder;
        // The overlay slides in from the side the item is swiped toward. With a 1000 px item, dX
        // 300 gives x = 300 - 1000 = -700 and alpha 0.2 + 0.8 * 0.3 = 0.44. dX -300 gives x = 700,
        // and dX 0 parks the overlay one overlay width to the left with alpha 0.2.
        float swipeDirection = Math.signum(dX);
        if (swipeDirection == 0) {
            programViewHolder.overlay.setTranslationX(-programViewHolder.overlay.getWidth());
        } else {
            float x = dX - swipeDirection * viewHolder.itemView.getWidth();
            programViewHolder.overlay.setTranslationX(x);
        }
        float alpha = (float) (0.2 + 0.8 * Math.abs(dX) / viewHolder.itemView.getWidth());
        programViewHolder.overlay.setAlpha(alpha);
        // Returns true once the overlay has been positioned.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(refreshReceiver);
    }

    private void restoreDefaults() {
        Map<String, String> params = new HashMap<>();
        params.put("token_id", MyApplication.token);
        // The loading prompt is shown before the request is queued; ProgramListLoadListener
        // handles the reply.
        showLoadingPrompt();
        requestWithOptions(
                RequestFactory.postStringWithMapParams(
                        UrlConstants.USER_SUBSCRIBE_RESTORE_DEFAULT_URL,
                        new ProgramListLoadListener(this),
                        this, params)
                , simpleName, false, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_reset:
                restoreDefaults();
                break;
        }
    }

    @Override
    public void onRetry() {
        // A retry repeats the restore-defaults request.
        restoreDefaults();
    }
}
