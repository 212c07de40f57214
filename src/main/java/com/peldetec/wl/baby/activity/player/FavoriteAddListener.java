/*
 * Volley success listener for adding a favorite: parses the body as BaseObjest and turns on the
 * service helper's auto-next flag only when that yields an object reporting success. The raw
 * response is logged in every case.
 */
package com.peldetec.wl.baby.activity.player;

import com.android.volley.Response;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.BaseObjest;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.util.LogUtil;

class FavoriteAddListener implements Response.Listener<String> {

	final PlayerLandscapeSubFragment fragment;

	FavoriteAddListener(PlayerLandscapeSubFragment subFragment) {
		fragment = subFragment;
	}

	public void onResponse(String s) {
		handleAddResponse(s);
	}

	public void handleAddResponse(String response) {
		BaseObjest addFavoriteResponse = FastJsonHelper.fromJson(response, BaseObjest.class);
		if (addFavoriteResponse != null && addFavoriteResponse.isReturnSuccess()) {
			MyApplication.getInstance().getServiceHelper().setAutoNext(true);
		}
		LogUtil.debug("增加收藏 ===" + response);
	}
}
