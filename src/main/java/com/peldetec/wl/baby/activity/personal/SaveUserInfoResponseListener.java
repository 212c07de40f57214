/*
 * Handles the reply to saving baby info from UserInfoActivity. The listener is built with the
 * gender, name and birthday that were sent. On a success state, they are written into
 * MyApplication.babyInfo (created if missing), along with any picture path the server returns.
 * Refresh flags are then raised and the activity finishes. Any other state toasts the server's
 * msg.
 */
package com.peldetec.wl.baby.activity.personal;

import android.util.Log;

import com.android.volley.Response;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.login.BaByInfo;
import com.peldetec.wl.baby.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SaveUserInfoResponseListener implements Response.Listener<String> {
	final UserInfoActivity activity;
	final int gender;
	final String name, birthday;

	SaveUserInfoResponseListener(UserInfoActivity activity, int gender, String name, String birthday) {
		this.activity = activity;
		this.gender = gender;
		this.name = name;
		this.birthday = birthday;
	}


	@Override
	public void onResponse(String response) {
		handleSaveResponse(response);
	}

	public void handleSaveResponse(String response) {
		Log.e("onResponse", response);
		activity.dismissWaitingDialog();
		try {
			JSONObject jsonObj = new JSONObject(response);
			// getString throws when state is missing. That lands in the catch, which prints the
			// stack trace and leaves the activity open with no toast.
			String state = jsonObj.getString("state");
			if ("success".equals(state)) {
				if (MyApplication.babyInfo == null) {
					MyApplication.babyInfo = new BaByInfo();
				}
				if (jsonObj.has("picture")) {
					MyApplication.babyInfo.setPicture(jsonObj.getString("picture"));
					MyApplication.needRefreshAvatar = true;
				}
				// The home page refresh is requested only when a birthday was picked on this
				// screen. The flag is reset after a successful save.
				if (activity.birthdayChanged) {
					MyApplication.needRefreshHomePage = true;
					activity.birthdayChanged = false;
				}
				MyApplication.babyInfo.setSex(gender);
				MyApplication.babyInfo.setName(name);
				MyApplication.babyInfo.setBirthday(birthday);
				MyApplication.isNetworkConnected = true;
				MyApplication.needRefreshUserInfo = true;
				activity.finish();
			} else {
				ToastUtil.show(activity, jsonObj.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
