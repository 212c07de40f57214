/*
 * JSON request for DELETE calls that sends a JSON body plus Authorization: JWT <token> as its only
 * custom header.
 */
package com.peldetec.wl.baby.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class TokenJsonDeleteRequest extends JsonObjectRequest {
    final String token;
    TokenJsonDeleteRequest(int method, String url, JSONObject json, Response.Listener listener, Response.ErrorListener errorListener, String token) {
        super(method, url, json, listener, errorListener);
        this.token = token;
    }

    public Map getHeaders() throws AuthFailureError {
        // A new map on each call, holding just the JWT header. For example, token abc yields "JWT
        // abc".
        HashMap hashmap = new HashMap();
        hashmap.put("Authorization", (new StringBuilder()).append("JWT ").append(token).toString());
        return hashmap;
    }
}
