/*
 * Handles the login reply for BaseNetFragment. A successful parse stores the token, config and
 * baby data in MyApplication, saves the token in preferences and caches the raw JSON. It then
 * calls the fragment's onLoginSuccess and broadcasts ACTION_LOGIN. A failed status toasts the
 * server message; an unparsable body toasts the raw text.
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

class LoginFragmentListener implements Response.Listener<String> {
    private final BaseNetFragment fragment;

    LoginFragmentListener(final BaseNetFragment baseNetFragment) {
        fragment = baseNetFragment;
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
                // Only a has_baby value of 1 counts as having a baby; any other value is false.
                MyApplication.hasBaby = info.getHas_baby() == 1;
                PreferenceHelper.putString("token", token);
                // Cached under the login URL, the key that login() checks in its log line.
                fragment.writeDiskCache(UrlConstants.LOGIN_URL, jsonString);
                fragment.onLoginSuccess();
                // Sent after onLoginSuccess through the activity captured in the fragment's
                // onCreate.
                fragment.activity.sendBroadcast(new Intent(PersonalFragment.LoginBroadCastReceiver.ACTION_LOGIN));
            } else {
                ToastUtil.show(fragment.activity, info.getMsg(), Toast.LENGTH_SHORT);
            }
        } else {
            // A body that does not parse is shown to the user verbatim.
            ToastUtil.show(fragment.activity, jsonString, Toast.LENGTH_SHORT);
        }
    }
}
