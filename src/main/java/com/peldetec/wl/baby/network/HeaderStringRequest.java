/*
 * Volley request that decodes the response body as a String and, before decoding, passes the raw
 * response headers to an optional HeadersCallback. RequestFactory uses it for HEAD requests. The
 * string moves from parseNetworkResponse to deliverResponse and then to onStringResponse, which
 * does nothing here. A subclass must therefore override onStringResponse to use the body.
 */
package com.peldetec.wl.baby.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class HeaderStringRequest extends Request {

    private final HeadersCallback headersCallback;

    @Override
    protected void deliverResponse(Object o) {
        // Volley's delivery step. The object is the String built in parseNetworkResponse.
        onStringResponse((String) o);
    }

    public HeaderStringRequest(int method, String url, HeadersCallback headersCallback, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.headersCallback = headersCallback;
    }

    public HeaderStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Request.Method.GET, url, null, errorListener);
    }

    /**
     * Empty hook. Overriding it is the only way to receive the decoded text.
     */
    protected void onStringResponse(String data) {

    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            if (headersCallback != null) {
                // Runs during parsing, on Volley's network thread, before the body is decoded.
                headersCallback.onHeaders(response.headers);
            }
            // The charset comes from the Content-Type header. If that charset is unsupported, the
            // catch falls back to the platform default.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    public interface HeadersCallback {

        void onHeaders(Map<String, String> headers);
    }
}
