/*
 * JSON-response POST that sends a map as a URL-encoded form rather than as JSON.
 * getBodyContentType declares the form type with the request's params encoding, and getBody writes
 * key=value pairs from the same map. The response is still parsed as a JSONObject.
 */
package com.peldetec.wl.baby.network;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

final class ParamJsonPostRequest extends JsonObjectRequest {
    final Map params;
    ParamJsonPostRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map map) {
        super(method, url, listener, errorListener);
        params = map;
    }

    protected Map getParams() throws AuthFailureError {
        return params;
    }

    /**
     * JsonRequest would post its empty JSON body, so the params are posted as a form instead.
     */
    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    public byte[] getBody() {
        StringBuilder body = new StringBuilder();
        for (Object key : params.keySet()) {
            // Each pair ends with '&'. For example, a=1 and b="x y" give a=1&b=x%20y&, with a
            // trailing separator. Keys and values must be Strings, or the casts fail.
            body.append(Uri.encode((String) key)).append('=').append(Uri.encode((String) params.get(key))).append('&');
        }
        // Uri.encode output is plain ASCII, so the byte conversion keeps the text as it is.
        return body.toString().getBytes();
    }
}
