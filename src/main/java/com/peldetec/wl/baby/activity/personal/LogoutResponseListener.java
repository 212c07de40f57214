/*
 * Handles the logout reply for LoginActivity. A successful reply carries a new token, config and
 * baby info, which replace MyApplication's session fields. The phone-login flag is cleared both in
 * memory and in preferences, the reply is cached under the login URL, refresh flags are raised,
 * and the activity finishes with a toast. A failure shows the server message, and an unparsable
 * reply is toasted as raw text.
 */
package com.peldetec.wl.baby.activity.personal;

import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.login.LoginInfo;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.LogUtil;
import com.peldetec.wl.baby.util.PreferenceHelper;
import com.peldetec.wl.baby.util.ToastUtil;

class LogoutResponseListener implements Response.Listener<String> {
	final LoginActivity activity;

	LogoutResponseListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override

	public void onResponse(String response) {
		handleLogoutResponse(response);
	}
	public void handleLogoutResponse(String response) {
		LoginInfo info = FastJsonHelper.fromJson(response, LoginInfo.class);
		// When parsing yields null, the raw response string itself becomes the toast text.
		if (info != null) {
			if (info.isReturnSuccess()) {
				LogUtil.log("old token replaced");
				MyApplication.token = info.getToken_id();
				LogUtil.log("new token stored");

				MyApplication.config = info.getConfig();
				MyApplication.babyInfo = info.getBabyinfo();

				MyApplication.isPhoneLogin=false;
				MyApplication.babyDialogPending = true;
				MyApplication.needRefreshAvatar = true;
				MyApplication.needRefreshHomePage = true;
				MyApplication.isNetworkConnected = true;
				MyApplication.isDownloading = true;
				MyApplication.needRefreshPackets =true;
				MyApplication.needRefreshFlowers = true;
				MyApplication.needResetAlarms = true;
				// Persisted after MyApplication.token is updated, so preferences hold the token
				// from this reply.
				PreferenceHelper.putString("token",MyApplication.token);
				PreferenceHelper.putBoolean("is_phone_login", false);
				MyApplication.needRefreshUserInfo = MyApplication.needRefreshLoginStatus = MyApplication.needRefreshCounts = true;
				activity.loginCache.saveResponse(UrlConstants.LOGIN_URL, response);
				activity.loginCache.update();
				MyApplication.isSleepModeOn = true;
				MyApplication.needRefreshAlarms = true;
				MyApplication.needRefreshCountdowns = true;
				MyApplication.needRefreshRecords = true;
				ToastUtil.show(activity, "退出成功", Toast.LENGTH_SHORT);
				activity.finish();
			} else {
				ToastUtil.show(activity, info.getMsg(), Toast.LENGTH_SHORT);
			}
		} else {
			ToastUtil.show(activity, response, Toast.LENGTH_SHORT);
		}

	}
}
