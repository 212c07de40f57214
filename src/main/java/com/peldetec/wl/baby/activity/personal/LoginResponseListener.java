/*
 * Handles the login reply for LoginActivity. The reply is parsed into a LoginInfo. On success the
 * phone number is stored. When baby info is present, the token, config and baby info are copied
 * into MyApplication's static fields, the token is persisted, the raw reply is cached under the
 * login URL, and many refresh flags are raised. The activity then finishes. On a failure reply,
 * only the server message is shown and the activity stays open.
 */
package com.peldetec.wl.baby.activity.personal;

import com.android.volley.Response;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.login.LoginInfo;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.LogUtil;
import com.peldetec.wl.baby.util.PreferenceHelper;
import com.peldetec.wl.baby.util.ToastUtil;

class LoginResponseListener implements Response.Listener<String> {
	final LoginActivity activity;

	LoginResponseListener(LoginActivity activity) {
		this.activity = activity;
	}


	@Override

	public void onResponse(String response) {
		handleLoginResponse(response);
	}

	public void handleLoginResponse
			(String response) {
		// The dialog is dismissed before parsing, so it never stays up, whichever branch follows.
		activity.dismissWaitingDialog();
		LoginInfo info = FastJsonHelper.fromJson(response, LoginInfo.class);
		if (info != null && info.isReturnSuccess()) {

			//登录成功
			PreferenceHelper.putString("user_phone", activity.phone);// 设置为以手机号登记登录，存入手机号
			MyApplication.isSleepModeOn = true;
			ToastUtil.show(activity, info.getMsg());
			LogUtil.log("login msg=" + info.getMsg());
			// Session state is replaced only when babyinfo is present. A successful reply without
			// it still stores the phone, shows the message and finishes, but leaves the previous
			// token and flags untouched.
			if (info.getBabyinfo() != null) {//已存在宝宝信息
				LogUtil.log("old token replaced");
				PreferenceHelper.putBoolean("is_phone_login", true);
				// The chained assignment sets all three flags to true.
				MyApplication.needRefreshUserInfo = MyApplication.needRefreshLoginStatus = MyApplication.needRefreshCounts = true;
				MyApplication.token = info.getToken_id();
				LogUtil.log("token stored");

				MyApplication.config = info.getConfig();
				MyApplication.babyInfo = info.getBabyinfo();
				MyApplication.babyDialogPending = true;
				if (info.getHas_baby() == 1) {// 已有宝宝信息
					MyApplication.hasBaby = true;
				} else {
					MyApplication.hasBaby = false;
				}
				MyApplication.needRefreshAvatar = true;
				MyApplication.needRefreshHomePage = true;
				MyApplication.isNetworkConnected = true;
				MyApplication.isDownloading = true;
				MyApplication.needRefreshPackets = true;
				MyApplication.needRefreshFlowers = true;
				MyApplication.needResetAlarms = true;
				MyApplication.needRefreshAlarms = true;
				MyApplication.needRefreshCountdowns = true;
				MyApplication.needRefreshRecords = true;
				// Written after MyApplication.token is assigned, so the preference holds the token
				// from this reply.
				PreferenceHelper.putString("token",MyApplication.token);
				activity.loginCache.saveResponse(UrlConstants.LOGIN_URL, response);
				activity.loginCache.update();
			}

			activity.finish();
		} else if (info != null) {
			ToastUtil.show(activity, info.getMsg());
		}

	}
}
