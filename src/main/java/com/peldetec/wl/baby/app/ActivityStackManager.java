/*
 * Process-wide singleton list of activities. Activities are added with pushActivity and removed
 * with finishActivity. exitApp finishes every one still listed, plus the activity it is given.
 */
package com.peldetec.wl.baby.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已创建、尚未销毁的 Activity，用于退出应用时全部关闭
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 在 Activity 销毁时调用，把它移出栈
     */
    public void finishActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有 Activity
     */
    public void exitApp(Activity activity) {
        // Loops over a copy, so removals from the list during the loop cannot throw
        // ConcurrentModificationException.
        for (Activity item : new ArrayList<>(activities)) {
            if (!item.isFinishing()) {
                item.finish();
            }
        }
        // The caller is finished separately, so it closes even if it was never pushed.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
