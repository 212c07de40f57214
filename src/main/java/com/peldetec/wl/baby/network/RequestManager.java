/*
 * Holds one lazily created Volley RequestQueue per manager instance and queues requests under a
 * tag, so they can be cancelled as a group. The queue is built on the first addRequest,
 * addRequestWithDefaultTag or getRequestQueue call, using the Context passed at that moment; later
 * contexts are ignored. cancelAll before any request was added does nothing, because no queue
 * exists yet.
 */
package com.peldetec.wl.baby.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;

public class RequestManager {

    /**
     * Tag for requests queued without their own, so cancelAll(DEFAULT_TAG) cancels all of them at
     * once.
     */
    public static final String DEFAULT_TAG = "MyAppliction";
    private RequestQueue requestQueue;

    public RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // Volley.newRequestQueue uses this first context to set up its disk cache and starts
            // the queue.
            requestQueue = Volley.newRequestQueue(context);
        }

        return requestQueue;
    }


    public <T> void addRequest(Request<T> request, String tag, Context context) {
        // set the default tag if tag is empty
        request.setTag(TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag);
        VolleyLog.d("Adding request to queue: %s", request.getUrl());
        // Adding the request to the queue is what sends it. Requests built by RequestFactory stay
        // idle until they pass through here.
        getRequestQueue(context).add(request);
    }

    public <T> void addRequestWithDefaultTag(Request<T> request, Context context) {
        // set the default tag
        request.setTag(DEFAULT_TAG);
        getRequestQueue(context).add(request);
    }

    /**
     * Volley matches tags with equals, so pass the same tag that was used when the requests were
     * added.
     */
    public void cancelAll(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }
}
