/*
 * Volley success listener for removing a favorite: logs the raw response first, then parses it as
 * BaseObjest. It turns off the service helper's auto-next flag only when that yields an object
 * reporting success.
 */
package com.peldetec.wl.baby.activity.player;

import com.android.volley.Response;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.BaseObjest;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.util.LogUtil;

class FavoriteRemoveListener implements Response.Listener<String> {

	final PlayerLandscapeSubFragment fragment;

	FavoriteRemoveListener(PlayerLandscapeSubFragment subFragment) {
		fragment = subFragment;
	}

	public void onResponse(String s) {
		handleRemoveResponse(s);
	}

	public void handleRemoveResponse(String response) {
		LogUtil.debug("删除收藏 ===" + response);
		BaseObjest removeFavoriteResponse = FastJsonHelper.fromJson(response, BaseObjest.class);
		if (removeFavoriteResponse != null && removeFavoriteResponse.isReturnSuccess()) {
			MyApplication.getInstance().getServiceHelper().setAutoNext(false);
		}
	}
}
