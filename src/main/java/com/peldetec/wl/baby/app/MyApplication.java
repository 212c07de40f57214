/*
 * Application subclass whose onCreate sets the static instance, initializes PreferenceHelper and
 * the image loader, and creates the shared RequestManager, its request queue and the
 * MediaServiceClient. State shared across screens lives in public static fields: the login token
 * and user data, cached home-page lists, pending alarms, and boolean flags that screens set and
 * read. getInstance returns null until onCreate has run, and isServiceRunning depends on
 * serviceHelper, which onCreate sets.
 */
package com.peldetec.wl.baby.app;

import android.app.Application;

import com.peldetec.wl.baby.model.ProgramAblumCount;
import com.peldetec.wl.baby.model.alarm.Alarm;
import com.peldetec.wl.baby.model.homepage.BasePackage;
import com.peldetec.wl.baby.model.login.BaByInfo;
import com.peldetec.wl.baby.model.login.Config;
import com.peldetec.wl.baby.network.ImageLoaderHelper;
import com.peldetec.wl.baby.network.RequestManager;
import com.peldetec.wl.baby.service.MediaServiceClient;
import com.peldetec.wl.baby.util.PreferenceHelper;

import java.util.List;

/**
 * 应用入口：保存登录状态和各页面间共享的标记，持有请求队列和播放服务客户端
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** 登录返回的 token，为空时请求前先登录 */
    public static String token;
    /**
     * Static fields start as null, 0 or false and are not saved anywhere, so all of this state
     * resets when the process restarts.
     */
    public static Config config;
    public static BaByInfo babyInfo;
    public static ProgramAblumCount programAlbumCount;

    /** 首页数据 */
    public static List<BasePackage> packages;
    public static List<BasePackage> hotPackages;
    public static int buyPackagesCount;

    /** 新建的闹钟 / 倒计时，回到列表页时启用 */
    public static Alarm alarm;
    public static Alarm timerAlarm;

    public static int volumeLevel;

    /** 登录、绑定宝宝等操作后置位，由对应页面读取并复位 */
    public static boolean isPhoneLogin;
    public static boolean hasBaby;
    public static boolean babyDialogPending;
    public static boolean needRefreshAvatar;
    public static boolean needRefreshPlayList;
    public static boolean isNetworkConnected;
    public static boolean needRefreshHomePage;
    public static boolean isDownloading;
    public static boolean needRefreshPackets;
    public static boolean needRefreshFlowers;
    public static boolean needResetAlarms;
    public static boolean flowerStateChanged;
    public static boolean needRefreshAlarms;
    public static boolean needRefreshCountdowns;
    public static boolean needRefreshRecords;
    public static boolean isSleepModeOn;
    public static boolean fullScreenPlayerClosed;
    public static boolean needRefreshUserInfo;
    public static boolean needRefreshLoginStatus;
    public static boolean needRefreshCounts;

    private RequestManager requestManager;
    private MediaServiceClient serviceHelper;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PreferenceHelper.init(this);
        ImageLoaderHelper.initImageLoader(this);
        requestManager = new RequestManager();
        // Called with the Application itself as the context, before any screen can make a request.
        requestManager.getRequestQueue(this);
        serviceHelper = new MediaServiceClient(this);
    }

    /** Volley 请求队列 */
    public RequestManager getDataHelper() {
        // Returns the same RequestManager as getRequestManager.
        return requestManager;
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }

    /** 播放服务客户端 */
    public MediaServiceClient getServiceHelper() {
        return serviceHelper;
    }

    /** 播放服务是否已连接 */
    public boolean isServiceRunning() {
        return serviceHelper.isConnected();
    }
}
