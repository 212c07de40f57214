/*
 * Error callback for a sync request that takes no action, so a failed sync changes nothing in the
 * service.
 */
package com.peldetec.wl.baby.activity.alarm;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The service reference is stored, but onErrorResponse does not read it.
 */
class SyncErrorListener implements Response.ErrorListener {
    final CountService service;

    SyncErrorListener(CountService service) {
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
