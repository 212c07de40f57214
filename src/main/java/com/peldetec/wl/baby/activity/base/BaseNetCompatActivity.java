/*
 * Activity base for Volley requests. requestWithOptions and requestWithDialog check connectivity,
 * may show one shared waiting dialog, and queue the request on the application's data helper under
 * a tag. The tag is also recorded so onDestroy can cancel whatever is still pending.
 * requestWithOptions also requires a token: without one it calls login() and drops the request.
 * LoginResponseListener then stores the token and calls the empty onLoginSuccess hook. The
 * activity is the default error listener and lazily creates a DiskCache, which it flushes on pause
 * and closes on destroy.
 */
package com.peldetec.wl.baby.activity.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldetec.wl.baby.activity.dialog.WaitingDialogFragment;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.cache.CacheTimeParser;
import com.peldetec.wl.baby.cache.DiskCache;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.DeviceUtil;
import com.peldetec.wl.baby.util.LogUtil;
import com.peldetec.wl.baby.util.NetworkUtil;
import com.peldetec.wl.baby.util.PreferenceHelper;
import com.peldetec.wl.baby.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础Activity类，处理网络访问操作，会自动管理请求队列
 */
public class BaseNetCompatActivity extends BaseCompatActivity implements Response.ErrorListener {

    /**
     * Exempts the login request itself from the token check; otherwise login() would call
     * requestWithOptions, which would call login() again without end.
     */
    public static final String LOGIN_TAG = "login_tag";
    /**
     * Fragment-manager tag under which the waiting dialog is shown.
     */
    public static final String WAITING_DIALOG_TAG = "waiting_dialog";
    /**
     * 请求标识列表
     * 用于页面销毁时统一取消请求
     */
    public List<String> requestTags;
    /**
     * 加载框
     */
    protected DialogFragment waitingDialog;
    /**
     * 硬盘缓存
     */
    protected DiskCache diskCache;
    /**
     * 标记该页面是否显示
     */
    protected boolean resumed;
    /**
     * 请求标识，为空时使用页面simpleName
     */
    protected String requestTag;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestTags exists only between onCreate and onDestroy, so requests must be made inside
        // that window or adding the tag fails.
        requestTags = new ArrayList<>();
    }

    /**
     * 参数化方法：可控制显示加载框 + 是否使用disk cache<br>
     * 没有token时先登录，此时不提交该请求
     *
     * @param request    网络请求
     * @param tag        请求标识，如果为空则使用页面simpleName作为标识
     * @param showDialog 是否显示加载框
     * @param isCache    是否使用disk 缓存
     * @return 是否成功提交请求
     */
    public boolean requestWithOptions(final Request request, final String tag) {
        // Defaults: show the waiting dialog, no disk cache.
        return requestWithOptions(request, tag, true, false);
    }

    /**
     * Returns false for a null request, for no network, or when login had to start first. It
     * returns true only once the request is queued.
     */
    public boolean requestWithOptions(final Request request, final String tag, final boolean showDialog, final boolean isCache) {
        boolean result = true;
        if (request == null || !isNetworkAvailable()) {
            return false;
        }
        // With no token, for example on first launch, login is queued under LOGIN_TAG and this
        // request is not submitted. The caller has to send it again, for example from
        // onLoginSuccess.
        if (!LOGIN_TAG.equals(tag) && (MyApplication.token == null || "".equals(MyApplication.token))) {
            login();
            result = false;
        } else {
            // isCache only creates the cache object; readDiskCache and writeDiskCache open it when
            // used.
            if (isCache && diskCache == null) {
                diskCache = new DiskCache();
            }
            // The dialog is shown only while the page is in the foreground, since showing a
            // DialogFragment after the state is saved throws.
            if (showDialog && resumed) {
                if (waitingDialog == null) {
                    waitingDialog = createWaitingDialog(tag);
                } else {
                    // The single dialog instance is dismissed first so the same fragment can be
                    // shown again.
                    waitingDialog.dismiss();
                }
                waitingDialog.show(getSupportFragmentManager(), WAITING_DIALOG_TAG);
            }
            addRequestToQueue(request, tag);
        }
        return result;
    }

    protected void addRequestToQueue(final Request request, final String tag) {
        // A null or empty tag falls back to simpleName. Each call appends its tag, duplicates
        // included, so onDestroy may cancel one tag several times.
        final String mTag = TextUtils.isEmpty(tag) ? simpleName : tag;
        MyApplication.getInstance().getDataHelper().addRequest(request, mTag, getApplicationContext());
        requestTags.add(mTag);
    }

    /**
     * 检查网络是否连接
     * 如果没有连接，将显示没网替代布局
     *
     * @return true：已连接；false：未连接
     */
    private boolean isNetworkAvailable() {
        boolean result = true;
        // On failure it toasts and also calls showNoNetwork, which subclasses override, for
        // example BaseNetPromptActivity shows its no-network prompt.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            result = false;
            ToastUtil.show(this, "世界最遥远的距离就是没网.");
            showNoNetwork();
        }
        return result;
    }

    /**
     * 一般来说,加载框有出现就要消失的,主动调用
     */
    public void dismissWaitingDialog() {
        if (waitingDialog != null) {
            // Allowing state loss lets network callbacks that arrive after onSaveInstanceState
            // close the dialog without throwing.
            waitingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 显示加载框并加入请求队列执行请求
     * 调用该方法将自动加入请求队列进行管理
     *
     * @param request 网络请求
     * @param tag     请求标识
     * @return 是否成功提交请求
     */
    public boolean requestWithDialog(final Request request, final String tag) {
        // Unlike requestWithOptions, there is no token check and no disk cache. It only calls
        // showNoNetwork when offline, and returns false only for a null request or no network.
        boolean result = true;
        if (request == null) {
            return false;
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            result = false;
            showNoNetwork();
        } else {
            // The dialog is guarded by isStateSaved here rather than by resumed, so it can still
            // appear between onPause and onSaveInstanceState.
            if (!getSupportFragmentManager().isStateSaved()) {
                if (waitingDialog == null) {
                    waitingDialog = createWaitingDialog(tag);
                } else {
                    waitingDialog.dismiss();
                }
                waitingDialog.show(getSupportFragmentManager(), WAITING_DIALOG_TAG);
            }
            final String mTag = TextUtils.isEmpty(tag) ? simpleName : tag;
            MyApplication.getInstance().getDataHelper().addRequest(request, mTag, getApplicationContext());
            requestTags.add(mTag);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        if (diskCache != null) {
            // The cache is flushed every time the page leaves the foreground, not only on destroy.
            diskCache.flush();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    public void showNoNetwork() {
        ToastUtil.show(BaseNetCompatActivity.this, "世界最遥远的距离就是没网.");
    }

    public DialogFragment createWaitingDialog(String tag) {
        // The tag is ignored here; subclasses can override this to build a different dialog per
        // tag.
        return new WaitingDialogFragment();
    }

    /**
     * 销毁页面，取消所有请求
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every tag recorded during the page's life is cancelled after super.onDestroy. The fields
        // are then released, and the cache is closed only if it was ever created.
        for (String tag : requestTags) {
            MyApplication.getInstance().getDataHelper().cancelAll(tag);
        }
        requestTags = null;
        waitingDialog = null;
        if (diskCache != null) {
            diskCache.close();
            diskCache = null;
        }
    }

    /**
     * When error response
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (waitingDialog != null) {
            waitingDialog.dismissAllowingStateLoss();
        }
        final NetworkResponse response = error.networkResponse;
        // A server error body is shown as-is, decoded with the platform default charset. Errors
        // with no response, such as timeouts, get the generic retry message.
        if (response != null && response.data != null) {
            ToastUtil.show(this, new String(response.data), Toast.LENGTH_SHORT);
        } else {
            ToastUtil.show(this, "连接异常，请重试..", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Lazily creates the cache and opens it before every read, so it works before any isCache
     * request has run.
     */
    public String readDiskCache(String url) {
        if (diskCache == null) {
            diskCache = new DiskCache();
        }
        diskCache.open(BaseNetCompatActivity.this);
        return diskCache.get(url);
    }

    /**
     * Same lazy open as readDiskCache; returns the result of put.
     */
    public boolean writeDiskCache(String url, String content) {
        if (diskCache == null) {
            diskCache = new DiskCache();
        }
        diskCache.open(BaseNetCompatActivity.this);
        return diskCache.put(url, content);
    }

    public void login() {
        // The cached login reply is only checked for this log line; nothing else uses it.
        LogUtil.info("login disk cache exists = " + (readDiskCache(UrlConstants.LOGIN_URL) != null));
        final Map<String, String> params = new HashMap<>();
        // init runs before the preference reads below.
        PreferenceHelper.init(this);
        String userPhoneNum = PreferenceHelper.getString("user_phone", "");
        boolean isPhoneLogin = PreferenceHelper.getBoolean("is_phone_login", false);
        MyApplication.isPhoneLogin = isPhoneLogin;
        // The phone number is sent only when one is stored and phone login is flagged. A stored
        // number with the flag false gives a device-only login.
        if (!"".equals(userPhoneNum) && isPhoneLogin) {
            params.put("phone_num", userPhoneNum);
        }
        String deviceId = DeviceUtil.getDeviceId(this);
        params.put("device_id", deviceId);
        params.put("device_type", "1");
        // Model and device code are joined with no separator.
        params.put("device_name", Build.MODEL + Build.DEVICE);
        LogUtil.debug(Build.MODEL + Build.DEVICE + " " + Build.VERSION.RELEASE);
        final Request request = RequestFactory.postStringWithMapParams(UrlConstants.LOGIN_URL,
                new LoginResponseListener(BaseNetCompatActivity.this), BaseNetCompatActivity.this, params);
        // 自动登录，使用disk cache，不显示加载框
        this.requestWithOptions(request, LOGIN_TAG, false, true);
    }

    /**
     * Empty hook that LoginResponseListener calls after a successful login has stored the token.
     */
    public void onLoginSuccess() {
    }

    /**
     * Creates the cache if needed but does not open it, and turns the stored creation time into a
     * long via CacheTimeParser.
     */
    public long getDiskCacheTime(final String url) {
        if (diskCache == null) {
            diskCache = new DiskCache();
        }
        return CacheTimeParser.parse(diskCache.getCreateTime(this, url));
    }
}
