/*
 * Handles the reply to a feedback submission. It closes the waiting dialog and parses the reply as
 * a BaseObjest. It then either shows a success toast and finishes the activity, or shows a retry
 * prompt.
 */
package com.peldetec.wl.baby.activity.personal;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.BaseObjest;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.util.ToastUtil;

class FeedbackResponseListener implements Response.Listener<String> {
	final SuggestFeedbackActivity activity;

	FeedbackResponseListener(SuggestFeedbackActivity activity) {
		this.activity = activity;
	}


	@Override

	public void onResponse(String response) {
		handleFeedbackResponse(response);
	}


	public void handleFeedbackResponse(String response)
	{
		activity.dismissWaitingDialog();
		BaseObjest objest = FastJsonHelper.fromJson(response, BaseObjest.class);
		// A null parse result gets the same retry toast as a reported failure, and the activity
		// stays open for another try.
		if (objest != null) {
			if (objest.isReturnSuccess()) {
				ToastUtil.show(activity, "意见反馈成功！");
				activity.finish();
			} else {
				ToastUtil.show(activity, "请重试..！");
			}
		} else {
			ToastUtil.show(activity, "请重试..！");
		}
	}
}
