/*
 * Static factory that builds Volley requests for the app's API without queuing them. Nothing is
 * sent until the caller adds the result to a RequestQueue, for example through RequestManager.
 * Each method picks a request class by response type (String or JSONObject), by how params travel
 * (URL query, form body, JSON body or multipart), and by whether an "Authorization: JWT <token>"
 * header is needed. GET variants with params rewrite the URL through withQuery or raw '&' joining.
 * POST variants hand the map to the request, which encodes it into the body.
 */
package com.peldetec.wl.baby.network;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.peldetec.wl.baby.util.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class RequestFactory {

    /**
     * Posts the given params and expects a String response.
     */
    public static Request postStringWithParams(String url, Map<String, String> params,
                                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // ParamStringRequest returns the map from getParams, so Volley form-encodes it as the POST
        // body.
        return new ParamStringRequest(
            Request.Method.POST,
            url, listener, errorListener, params);

    }

    public static void postString(String url,
                                  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        new StringRequest(Request.Method.POST,
            url, listener, errorListener);
    }
    /**
     * Sends a GET with the given params and expects a JSONObject response.
     */
    public static Request getJsonWithParams(String url, Map<String, String> params,
                                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The params travel in the URL query built by withQuery. getParams also returns them, but
        // a GET sends no body.
        return new ParamJsonGetRequest(
            Request.Method.GET,
            withQuery(url, params), listener, errorListener, params);

    }

    public static Request getJson(String url,
                                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Plain GET with Volley's default headers, so the URL must already carry any query.
        return new JsonObjectRequest(
            Request.Method.GET,
            url,listener,errorListener);
    }

    /**
     * Sends a HEAD request and hands the response headers to the callback.
     */
    public static Request headWithHeaders(String url, HeaderStringRequest.HeadersCallback headersCallback, Response.ErrorListener errorListener) {
        // The headers go to the callback during parsing. No body listener exists, so the decoded
        // text reaches only an onStringResponse override.
        return new HeaderStringRequest(
            Request.Method.HEAD,
            url, headersCallback, errorListener);

    }

    /**
     * Use "Content-Type: application/json" and "Authorization: JWT "+ accessToken" to get a JSONObject.
     */
    public static Request getJsonWithToken(String token, String url,
                                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null token produces the literal header value "JWT null", because StringBuilder appends
        // "null".
        return new TokenJsonGetRequest(
            Request.Method.GET,
            url, listener, errorListener, token);
    }


    public static Request getJsonWithTokenAndBody(String token,String url,
                                                  Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, JSONObject data) {
        // Sends data as the JSON body together with the JWT header, while using the GET method.
        return new TokenJsonBodyGetRequest(
                Request.Method.GET,
                url, data, listener, errorListener, token);
    }

    /**
     * Use "Content-Type: application/json" and "Authorization: JWT "+ accessToken" to post a JSONObject.
     */
    public static Request postJsonWithToken(String token, String url,
                                            JSONObject data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // JsonObjectRequest serializes data as the body. A null data object sends no body.
        return new TokenJsonPostRequest(
            Request.Method.POST,
            url, data, listener, errorListener, token);
    }


    /**
     * Use "Content-Type: application/json" and "Authorization: JWT "+ accessToken" to post a Json-String.
     */
    public static Request postStringWithToken(String token, String url,
                                            String data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // data must already be JSON text, since it is sent exactly as given. The response is still
        // parsed as a JSONObject.
        return new TokenStringPostRequest(
            Request.Method.POST,
            url, data, listener, errorListener, token);
    }
    /**
     * Use "Content-Type: application/json" and "Authorization: JWT "+ accessToken" to delete a JSONObject.
     */
    public static Request deleteJsonWithToken(String token, String url,
                                            JSONObject data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // DELETE that carries both a JSON body and the JWT header.
        return new TokenJsonDeleteRequest(
                Request.Method.DELETE,
                url, data, listener, errorListener, token);
    }

    /**
     * Sends a DELETE request for the given token.
     */
    public static Request deleteWithToken(String token, String url,
                                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Reuses TokenJsonGetRequest. That class sets only the header, so the DELETE method passed
        // here decides the verb.
        return new TokenJsonGetRequest(
                Request.Method.DELETE,
                url, listener, errorListener, token);
    }

    public static Request postJsonWithParams(String url, Map<String, String> params,
                                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The params become a URL-encoded form body, while the response is parsed as JSON.
        return new ParamJsonPostRequest(
            Request.Method.POST,
            url, listener, errorListener, params);
    }

    /**
     * Posts the given JSONObject as the request body.
     */
    public static Request postJsonBody(String url,
                                       JSONObject data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // data becomes the body, sent as application/json by JsonRequest.
        return new JsonObjectRequest(
            Request.Method.POST,
            url, data, listener, errorListener);

    }

    /**
     * Posts without a body and expects a JSONObject response.
     */
    public static Request postEmptyJson(String url,
                                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // POST with no body that expects a JSONObject back.
        return new JsonObjectRequest(
            Request.Method.POST,
            url, listener, errorListener);

    }

    public static Request uploadFile(String keyName, String url,
                                     Response.Listener<String> listener, Response.ErrorListener errorListener, HashMap<String, String> params, File file) {
        // The factory takes params before file, and the constructor takes them in the reverse
        // order, so keep this call's argument order as written.
        return new MultipartFileRequest(keyName,
            url, listener, errorListener, file, params);
    }


    public static Request getJsonWithMapParams(String url, Response.Listener<JSONObject> listener,
                                               Response.ErrorListener errorListener, Map params) {
        // Same as getJsonWithParams for a raw Map. Keys and values must be Strings, because
        // withQuery casts them.
        return new ParamJsonGetMapRequest(
                Request.Method.GET,
                withQuery(url, params), listener, errorListener, params);
    }

    /**
     * A GET has no body, so its params go into the URL's query.
     */
    private static String withQuery(String url, Map params) {
        // appendQueryParameter encodes each key and value and keeps any query already on the URL.
        // For example, a URL ending in ?a=1, given b mapped to "c d", gains &b=c%20d.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Object key : params.keySet()) {
            builder.appendQueryParameter((String) key, (String) params.get(key));
        }
        return builder.toString();
    }


    public static Request postJsonWithMapParams(String url, Response.Listener<JSONObject> listener,
                                                Response.ErrorListener errorListener, Map params) {
        // Raw-Map twin of postJsonWithParams, producing the same form-encoded body.
        return new ParamJsonPostRequest(
                Request.Method.POST,
                url, listener, errorListener, params);
    }

    public static Request postStringWithMapParams(String url, Response.Listener<String> listener,
                                                Response.ErrorListener errorListener, Map params) {
        // ParamStringPostRequest returns the map for Volley's default form encoding of the POST
        // body.
        return new ParamStringPostRequest(
                Request.Method.POST,
                url, listener, errorListener,params);
    }

    public static Request getStringWithUrlParams(String url, Response.Listener<String> listener,
                                            Response.ErrorListener errorListener, Map<String,String> params) {
        // Unlike withQuery, every pair is prefixed with '&', so url must already end in a query.
        // Values are encoded, but keys are appended raw. For example, a UrlConstants action URL
        // ending in a=ring_list, given id mapped to "7 8", becomes ...a=ring_list&id=7%208.
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        StringBuffer strBuf =new StringBuffer(url);
        Map.Entry<String, String> entry;
        while (it.hasNext()){
            strBuf.append("&");
            entry = it.next();
            strBuf.append(entry.getKey());
            strBuf.append("=");
            strBuf.append(Uri.encode(entry.getValue()));
        }
        String fullUrl = strBuf.toString();
        // Logs the complete URL, parameter values included.
        LogUtil.log("url = "+fullUrl);
        return new StringRequest(
                Request.Method.GET,
                fullUrl, listener, errorListener);

    }
}
