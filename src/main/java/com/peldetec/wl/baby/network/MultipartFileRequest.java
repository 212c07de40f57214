/*
 * Volley POST that uploads an optional file plus string fields as a multipart form and delivers
 * the response as a String. The constructor builds the MultipartEntity once. getBodyContentType
 * and getBody then read that same entity, so the boundary in the Content-Type header matches the
 * body. The response is decoded with the charset named in its headers, falling back to the
 * platform default.
 */
package com.peldetec.wl.baby.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class MultipartFileRequest extends Request {
  private final Response.Listener<String> listener;
  private final HashMap<String,String> params;
  private final File file;
  /**
   * Filled once by buildEntity and shared by the header and body methods.
   */
  private MultipartEntity entity = new MultipartEntity();

  @Override
  protected void deliverResponse(Object o) {
    onSuccess((String)o);
  }

  public MultipartFileRequest(String keyName, String url, Response.Listener<String> listener, Response.ErrorListener errorListener , File file, HashMap<String,String> params)
  {
    super(Method.POST, url, errorListener);
    this.listener = listener;
    this.file = file;
    this.params = params;
    // Must run after the fields are assigned, because buildEntity reads file and params.
    buildEntity(keyName);
  }

  private void buildEntity(String keyName){
    // With a null file, the form carries only the string fields. keyName names the file part.
    if(file!= null){
      entity.addPart(keyName, new FileBody(file));
    }
    try{
      // params must be non-null. An empty map adds no fields, and each value is sent as a UTF-8
      // text part.
      for(String key : params.keySet()){
        entity.addPart(key, new StringBody(params.get(key), Charset.forName("utf-8")));
      }
    }catch(UnsupportedEncodingException e){
      // Because the try wraps the whole loop, a failure here skips every remaining field, and only
      // this log line records it.
      VolleyLog.e("UnsupportedEncodingException");
    }
  }

  @Override
  public String getBodyContentType() {
    // Includes the multipart boundary generated by the entity.
    return entity.getContentType().getValue();
  }

  @Override
  public byte[] getBody() throws AuthFailureError {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try{
      // Serializes every part into memory. On an IOException, whatever was already written is
      // still returned.
      entity.writeTo(bos);
    }catch(IOException e){
      VolleyLog.e("IOException writing to ByteArrayOutputStream");
    }
    return bos.toByteArray();
  }

  @Override
  protected Response<String> parseNetworkResponse(NetworkResponse response) {
    String parsed;
    try {
      parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
    } catch (UnsupportedEncodingException e) {
      parsed = new String(response.data);
    }
    return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
  }

  protected void onSuccess(String response){
    // Overridable hook. By default it forwards the decoded text to the constructor's listener.
    listener.onResponse(response);
  }
}
