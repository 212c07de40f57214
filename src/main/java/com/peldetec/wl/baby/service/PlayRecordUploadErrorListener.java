/*
 * Volley error callback for MediaPlayerManager.requestAlbumList; any error is dropped without
 * logging or retry.
 */
package com.peldetec.wl.baby.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PlayRecordUploadErrorListener implements Response.ErrorListener {
	final MediaPlayerManager owner;
	PlayRecordUploadErrorListener(MediaPlayerManager owner) {
		this.owner = owner;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		// 上报失败时忽略
	}
}
