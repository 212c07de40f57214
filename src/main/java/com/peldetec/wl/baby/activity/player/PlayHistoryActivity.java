/*
 * Play-history screen. It reads histories from DBManager, sorts them with PlayHistoryComparator
 * and shows them in a RecyclerView, or an empty view when there are none. The list reloads on
 * create, on restart and whenever the "com.peldetec.wl.baby.play_history" broadcast arrives.
 * Opening an entry runs HistoryWriteTask on a new thread and requests the package detail, which
 * PackageDetailListener handles. Swipe gestures go through PlayHistorySwipeCallback, with
 * drawSwipeItem and drawSwipeItemOver as the drawing hooks, and clearing all is confirmed in a
 * dialog. onDestroy drops pending handler tasks, unregisters the receiver and closes the database.
 */
package com.peldetec.wl.baby.activity.player;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.PlayHistoryAdapter;
import com.peldetec.wl.baby.activity.base.BaseNetCompatActivity;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.PlayHistoryV2;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.model.program.SubPackage;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.AlertDialogs;
import com.peldetec.wl.baby.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放历史：列表、清空、滑动删除，点击后加载节目包并进入全屏播放
 */
public class PlayHistoryActivity extends BaseNetCompatActivity implements View.OnClickListener {
    public DBManager dbManager;
    PlayHistoryAdapter historyAdapter;
    Dialog clearDialog;
    View emptyView;
    /**
     * The same RecyclerView as the list, kept as a View only to toggle its visibility against
     * emptyView.
     */
    View recyclerStubView;
    View promptView;
    private PlayHistoryBroadcst historyReceiver;
    /**
     * Runs HideViewTask after create; onDestroy removes everything still queued on it.
     */
    private final Handler handler = new Handler();

    /**
     * 有节目开始播放时刷新列表
     */
    static class PlayHistoryBroadcst extends BroadcastReceiver {
        final PlayHistoryActivity activity;

        PlayHistoryBroadcst(PlayHistoryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Calls loadHistory on the main thread, because a receiver registered without a
            // Handler is delivered there, so updating views is allowed.
            activity.loadHistory();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_history);
        dbManager = new DBManager(this);
        emptyView = findViewById(R.id.tv_empty);
        promptView = findViewById(R.id.tv_prompt_msg);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerStubView = recyclerView;
        historyAdapter = new PlayHistoryAdapter(this, new ArrayList<PlayHistoryV2>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(historyAdapter);
        // Attaches swipe handling to the list; PlayHistorySwipeCallback decides which gestures
        // apply.
        new ItemTouchHelper(new PlayHistorySwipeCallback(this)).attachToRecyclerView(recyclerView);
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        loadHistory();
        // HideViewTask runs 3000 ms after create, unless the screen is destroyed first.
        handler.postDelayed(new HideViewTask(this), 3000);
        historyReceiver = new PlayHistoryBroadcst(this);
        // The receiver is unregistered in onDestroy, pairing with this registration.
        registerReceiver(historyReceiver, new IntentFilter("com.peldetec.wl.baby.play_history"));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadHistory();
    }

    void loadHistory() {
        List<PlayHistoryV2> histories = dbManager.getPlayHistories();
        // Sorts the list read from the database; the adapter gets a new copy, so later changes to
        // histories do not reach it.
        Collections.sort(histories, new PlayHistoryComparator(this));
        historyAdapter.setData(new ArrayList<>(histories));
        // Exactly one of emptyView and the list is visible: an empty result shows only emptyView.
        emptyView.setVisibility(histories.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerStubView.setVisibility(histories.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 记一条 history 统计，再取节目包详情，由 PackageDetailListener 打开全屏播放
     */
    public void openHistory(PlayHistoryV2 history) {
        // The write runs on a fresh thread, so it does not block the UI thread; it is given the
        // receiver and the history entry.
        new Thread(new HistoryWriteTask(historyReceiver, history)).start();
        Map<String, String> params = new HashMap<>();
        params.put("token_id", MyApplication.token);
        params.put("package_id", String.valueOf(history.getPackage_id()));
        requestWithOptions(RequestFactory.postStringWithMapParams(UrlConstants.PACKET_DETAIL_URL,
                new PackageDetailListener(this, history), this, params), simpleName, true, false);
    }

    /**
     * Index of the program among the playable ones, the list the full-screen player keeps; 0 when
     * it is not there.
     */
    int findProgramPosition(int programId, List<SubPackage> programs) {
        // Counts only programs with can_play != 0 that come before the match; the target's own
        // can_play is not checked. Example: can_play values 1, 0, 1 with the target third gives 1,
        // because the second is skipped. When no id matches, the result is 0, the same as a match
        // in first place.
        int position = 0;
        for (SubPackage program : programs) {
            if (program.getProgram_id() == programId) {
                return position;
            }
            if (program.getCan_play() != 0) {
                position++;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close) {
            finish();
        } else if (v.getId() == R.id.tv_clear) {
            // An already empty list only shows a toast and opens no dialog.
            if (historyAdapter.getItemCount() == 0) {
                ToastUtil.showToast(this, "暂无播放历史");
            } else {
                // The confirm action is handled by PlayHistoryClickListener.
                clearDialog = AlertDialogs.createAlertDialog(this, "温馨提示", "确定清空播放历史吗？",
                        new PlayHistoryClickListener(this));
                clearDialog.show();
            }
        }
    }

    public boolean drawSwipeItemOver(Canvas canvas, RecyclerView parent, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        return false;
    }

    /**
     * The delete label slides in from the side being swiped while the row stays in place.
     */
    public boolean drawSwipeItem(Canvas canvas, RecyclerView parent, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View deleteView = ((PlayHistoryAdapter.PlayHistoryViewHolder) viewHolder).deleteActionView;
        // Example with a row width of 1000. At dX 0 the label sits at 1000, just off the right
        // edge. Swiping left to dX -300 gives -300 + 1000 = 700, so the label enters from the
        // right. Swiping right to 300 gives 300 - 1000 = -700, so it enters from the left.
        deleteView.setTranslationX(dX == 0 ? viewHolder.itemView.getWidth() : dX - Math.signum(dX) * viewHolder.itemView.getWidth());
        // Alpha rises from 0.2 at rest to 1.0 at a full-width swipe. Math.max(1, width) avoids
        // dividing by zero before layout. Example: width 1000 and dX -500 give 0.2 + 0.8 * 0.5 =
        // 0.6.
        deleteView.setAlpha((float) (0.2 + 0.8 * Math.abs(dX) / Math.max(1, viewHolder.itemView.getWidth())));
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(historyReceiver);
        dbManager.close();
    }
}
