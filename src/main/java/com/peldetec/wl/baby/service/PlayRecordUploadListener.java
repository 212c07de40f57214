/*
 * Volley success callback for MediaPlayerManager.requestAlbumList; the response is not parsed,
 * only a fixed success line is logged, and owner is never read.
 */
package com.peldetec.wl.baby.service;

import com.android.volley.Response;
import com.peldetec.wl.baby.util.LogUtil;

class PlayRecordUploadListener implements Response.Listener<String> {

	final MediaPlayerManager owner;
	PlayRecordUploadListener(
			MediaPlayerManager owner) {
		this.owner = owner;
	}
	@Override
	public void onResponse(String response) {
		logUploadSuccess(response);
	}
	public void logUploadSuccess(String response) {
		LogUtil.log("uploadPlayRecord succ");
	}
}
