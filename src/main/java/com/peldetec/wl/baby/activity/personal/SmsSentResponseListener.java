/*
 * Handles the reply to an SMS code request from LoginActivity. It closes the waiting dialog,
 * parses the reply as a BaseObjest, and shows either a "sent" notice or the server's message.
 */
package com.peldetec.wl.baby.activity.personal;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.BaseObjest;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.util.ToastUtil;

class SmsSentResponseListener implements Response.Listener<String> {
	final LoginActivity activity;

	SmsSentResponseListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override

	public void onResponse(String response) {
		handleSmsResponse(response);
	}
	public void handleSmsResponse(String response) {
		activity.dismissWaitingDialog();
		BaseObjest objest = FastJsonHelper.fromJson(response, BaseObjest.class);
		if (objest.isReturnSuccess()) {
			ToastUtil.show(activity, "短信已发出，请注意查收.");
		} else {
			ToastUtil.show(activity, objest.getMsg());
		}
	}
}
