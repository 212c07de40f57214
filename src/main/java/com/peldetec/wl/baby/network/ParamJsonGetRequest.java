package com.peldetec.wl.baby.network;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

final class ParamJsonGetRequest extends JsonObjectRequest {
    final Map params;
    ParamJsonGetRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map map) {
        super(method, url, listener, errorListener);
        params = map;
    }

    protected Map getParams() throws AuthFailureError {
        return params;
    }

    /**
     * A GET has no body, so the params go into the URL's query.
     */
    @Override
    public String getUrl() {
        Uri.Builder builder = Uri.parse(super.getUrl()).buildUpon();
        for (Object key : params.keySet()) {
            builder.appendQueryParameter((String) key, (String) params.get(key));
        }
        return builder.toString();
    }
}
