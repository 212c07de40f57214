/*
 * Handles the login reply for BaseNetCompatActivity. On success it fills the shared MyApplication
 * state, persists the token, caches the raw JSON and calls onLoginSuccess. It then broadcasts
 * ACTION_LOGIN so listeners can refresh. A failed status toasts the server message; unparsable
 * text is toasted raw.
 */
package com.peldetec.wl.baby.activity.base;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.activity.personal.PersonalFragment;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.login.LoginInfo;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.PreferenceHelper;
import com.peldetec.wl.baby.util.ToastUtil;

/**
 * 请求登录接口后，处理返回数据，更新token
 */
class LoginResponseListener implements Response.Listener<String> {
    private final BaseNetCompatActivity activity;

    LoginResponseListener(final BaseNetCompatActivity context) {
        activity = context;
    }

    @Override
    public void onResponse(final String content) {
        handleLoginResponse(content);
    }

    public void handleLoginResponse(String jsonString) {
        final LoginInfo info = FastJsonHelper.fromJson(jsonString, LoginInfo.class);
        if (info != null) {
            if (info.isReturnSuccess()) {
                String token = info.getToken_id();
                MyApplication.token = token;
                MyApplication.config = info.getConfig();
                MyApplication.babyInfo = info.getBabyinfo();
                MyApplication.babyDialogPending = true;
                // Only the value 1 means a baby exists; every other value sets false.
                if (info.getHas_baby() == 1) {
                    MyApplication.hasBaby = true;
                } else {
                    MyApplication.hasBaby = false;
                }
                PreferenceHelper.putString("token", token);
                // Keyed by the login URL, the same key login() reads for its log line.
                activity.writeDiskCache(UrlConstants.LOGIN_URL, jsonString);
                activity.onLoginSuccess();
                // Broadcast after onLoginSuccess, so the activity's own hook runs before other
                // listeners are told.
                activity.sendBroadcast(new Intent(PersonalFragment.LoginBroadCastReceiver.ACTION_LOGIN));
            } else {
                ToastUtil.show(activity, info.getMsg(), Toast.LENGTH_SHORT);
            }
        } else {
            // Unparsable replies are shown verbatim.
            ToastUtil.show(activity, jsonString, Toast.LENGTH_SHORT);
        }
    }

}
