/*
 * Bodyless JSON request whose only custom header is Authorization: JWT <token>. RequestFactory
 * uses it for both GET and DELETE.
 */
package com.peldetec.wl.baby.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

final class TokenJsonGetRequest extends JsonObjectRequest {
    final String token;
    TokenJsonGetRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String token) {
        super(method, url, listener, errorListener);
        this.token = token;
    }

    public Map getHeaders() throws AuthFailureError {
        // A new map per call. For example, token abc yields "JWT abc", and a null token yields
        // "JWT null".
        HashMap hashmap = new HashMap();
        hashmap.put("Authorization", (new StringBuilder()).append("JWT ").append(token).toString());
        return hashmap;
    }
}
