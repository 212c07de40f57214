/*
 * Main screen with four bottom tabs in a FragmentTabHost, each tab tag bound to a fragment class.
 * On create it opens a DBManager, builds the tabs, jumps to the alarm tab when launched with
 * notification_action "alarm", and uploads locally stored statistics; a successful login uploads
 * them again. Back uses a two-step exit: the first press sets exitPending and schedules
 * ResetStateTask two seconds later on a single-thread executor. A second press while the flag is
 * still set closes every tracked activity. onDestroy stops the executor and closes the database.
 */
package com.peldetec.wl.baby.activity.player;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.base.BaseNetCompatActivity;
import com.peldetec.wl.baby.activity.program.ProgramPacketFragment;
import com.peldetec.wl.baby.activity.redflower.RedFlowerFragment;
import com.peldetec.wl.baby.app.ActivityStackManager;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.model.db.Statictis;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 主页：底部标签切换播放、节目、小闹钟、小红花
 */
public class MainPagerActivity extends BaseNetCompatActivity {

    public static final String TAB_PLAYER = "player";
    public static final String TAB_PROGRAM = "program";
    public static final String TAB_ALARM = "alarm";
    public static final String TAB_FLOWER = "flower";

    public FragmentTabHost tabHost;
    public DBManager dbManager;
    /**
     * 再按一次退出
     */
    volatile boolean exitPending;
    ScheduledExecutorService exitExecutor;
    private ShareHelper shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pager);
        dbManager = new DBManager(this);
        // FragmentTabHost requires the android.R.id.tabhost id. setup must run before any addTab,
        // and R.id.realtabcontent is the container the tab fragments are placed in.
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        addTab(TAB_PLAYER, "播放", PlayerContainerFragment.class);
        addTab(TAB_PROGRAM, "节目", ProgramPacketFragment.class);
        addTab(TAB_ALARM, "小闹钟", AlarmTabFragment.class);
        addTab(TAB_FLOWER, "小红花", RedFlowerFragment.class);
        tabHost.setOnTabChangedListener(new EmptyTabChangeListener(this));
        // A missing extra gives null, which equals() handles, so the player tab, added first,
        // stays selected.
        if ("alarm".equals(getIntent().getStringExtra("notification_action"))) {
            tabHost.setCurrentTabByTag(TAB_ALARM);
        }
        uploadStatistics();
    }

    private void addTab(String tag, String label, Class<?> fragment) {
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(label), fragment, null);
    }

    /**
     * 上传本地统计数据，成功后清空
     */
    private void uploadStatistics() {
        final List<Statictis> statistics = dbManager.getStatistics();
        // No request is sent when there are no local records.
        if (statistics.isEmpty()) {
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put("token_id", MyApplication.token);
        params.put("statistics", FastJsonHelper.toJson(statistics));
        requestWithOptions(RequestFactory.postStringWithMapParams(UrlConstants.UPDATE_STATISTICS_URL,
                new RefreshOnSuccessListener(this), this, params), simpleName, false, false);
    }

    @Override
    public void onLoginSuccess() {
        uploadStatistics();
    }

    public void setupShare(String title, String description, String imageUrl, String shareUrl) {
        // ShareHelper is created on the first share and reused after that.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
        }
        shareHelper.shareToAllPlatforms(title, description, imageUrl, shareUrl);
        shareHelper.openShare();
    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            // Finishes every activity that ActivityStackManager tracks, then this one.
            ActivityStackManager.getInstance().exitApp(this);
        } else {
            exitPending = true;
            ToastUtil.show(this, "再按一次退出");
            exitExecutor = Executors.newSingleThreadScheduledExecutor();
            // The reset runs 2 seconds after the first press, so only a second press within that
            // window exits.
            exitExecutor.schedule(new ResetStateTask(this), 2, TimeUnit.SECONDS);
        }
    }

    @Override
    protected void onDestroy() {
        if (exitExecutor != null) {
            // shutdownNow cancels a pending reset so it does not run after the activity is gone.
            exitExecutor.shutdownNow();
        }
        dbManager.close();
        super.onDestroy();
    }
}
