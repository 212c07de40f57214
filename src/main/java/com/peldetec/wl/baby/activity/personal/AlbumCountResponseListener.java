/*
 * Handles the network reply for the personal counts. The reply text is parsed into a
 * ProgramAblumCount and stored in the shared MyApplication field. On a successful reply, its
 * package and album counts are passed to the PersonalFragment for display.
 */
package com.peldetec.wl.baby.activity.personal;

import com.android.volley.Response;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.ProgramAblumCount;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;

class AlbumCountResponseListener implements Response.Listener<String> {
	final PersonalFragment fragment;

	AlbumCountResponseListener(PersonalFragment fragment) {
		this.fragment = fragment;
	}


	@Override

	public void onResponse(String response) {
		handleAlbumCount(response);
	}

	public void handleAlbumCount(String response) {

		// The dialog is closed before parsing, so it also goes away when parsing yields null or
		// the reply reports failure.
		fragment.dismissWaitingDialog();
		// 个人数据
		MyApplication.programAlbumCount = FastJsonHelper.fromJson(response, ProgramAblumCount.class);
		if (MyApplication.programAlbumCount != null && MyApplication.programAlbumCount.isReturnSuccess()) {
			fragment.showCounts(MyApplication.programAlbumCount.getPackage_count()
					, MyApplication.programAlbumCount.getAlbum_count());
		}
	}
}
