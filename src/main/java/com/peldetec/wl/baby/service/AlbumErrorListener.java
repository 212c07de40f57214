/*
 * Handles Volley errors from album requests made for the manager; its callback leaves the error
 * and the manager untouched.
 */
package com.peldetec.wl.baby.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AlbumErrorListener implements Response.ErrorListener {

    final MediaPlayerManager manager;

    AlbumErrorListener(MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError error) { }
}
