/*
 * Base for the app's activities. On create it registers the activity with ActivityStackManager,
 * tells the Umeng push agent the app started, and tints the status bar black. Resume and pause are
 * reported to Umeng analytics, and destroy hands the activity back to the stack manager.
 */
package com.peldetec.wl.baby.activity.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.umeng.message.PushAgent;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.app.ActivityStackManager;
import com.peldetec.wl.baby.util.StatusBarUtil;

public class BaseCompatActivity extends AppCompatActivity {

    /**
     * Simple name of the runtime subclass, not of this base class; BaseNetCompatActivity uses it
     * as the fallback request tag.
     */
    protected final String simpleName = getClass().getSimpleName();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        ActivityStackManager.getInstance().pushActivity(this);
        PushAgent.getInstance(this).onAppStart();
        super.onCreate(savedInstanceState);
        setStatusBarColor();
    }

    /**
     * 4.4+状态栏颜色风格
     */
    public void setStatusBarColor() {
        // Tinting goes through StatusBarUtil only from API 19 on; older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.color_black));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().finishActivity(this);
    }

}
