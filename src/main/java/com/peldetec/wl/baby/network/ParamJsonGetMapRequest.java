/*
 * JsonObjectRequest that exposes a caller-supplied map through getParams. RequestFactory also
 * appends the same map to the URL query, since a GET sends no body.
 */
package com.peldetec.wl.baby.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

final class ParamJsonGetMapRequest extends JsonObjectRequest {
    final Map params;
    ParamJsonGetMapRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map map) {
        super(method, url, listener, errorListener);
        params = map;
    }

    /**
     * Returns the stored map reference as given. Volley's default getBody would form-encode it.
     */
    protected Map getParams() throws AuthFailureError {
        return params;
    }
}
