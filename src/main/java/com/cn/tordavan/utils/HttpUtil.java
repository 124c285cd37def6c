/*
 * Sends asynchronous POST requests with OkHttp as a JSON body, a URL-encoded form or a multipart
 * file upload, and hands the parsed result to a DataResultCall. The public postJSON and
 * requestPost overloads normalise their arguments, serialising objects with Gson and unwrapping a
 * TypeToken into its Type, then pass them to requestJSON or postForm. Those two methods and
 * uploadFile handle responses the same way: a successful body is read as a string and converted by
 * convertToObject, while network errors and non-2xx codes go to onFailure. All instances share one
 * static client, and each instance labels its requests with its own tag so that cancelRequest can
 * drop them.
 */
package com.cn.tordavan.utils;

import android.text.TextUtils;

import com.cn.tordavan.interfaces.DataResultCall;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpUtil {
    private static final String POST = "POST";
    private static final String CHARSET = "utf-8";
    private final String TAG="HttpUtil";
    /**
     * One client serves the whole process. It is created once in the static block and reused by
     * every HttpUtil, so connection handling and timeout settings are shared.
     */
    private static final OkHttpClient mOkHttpClient;
    /**
     * Used as the part type for every upload, whatever the file actually contains.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    static {
        mOkHttpClient = new OkHttpClient();
    }
    /**
     * Attached to every request this instance builds; cancelRequest passes it to the client to
     * cancel the calls that carry it.
     */
    private Object tag=null;
    /**
     * Each construction rewrites the timeouts on the shared client, so the values apply to
     * requests from all instances: 10 seconds to connect and 30 seconds each for reads and writes.
     */
    public HttpUtil(Object tag){
        this.tag=tag;
        mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * Calls whose tag differs from this instance's tag are left running.
     */
    public void cancelRequest(){
        mOkHttpClient.cancel(tag);
    }
    //Json形式的数据请求Post
    public void postJSON(String url, String Params, Class s, Headers header, DataResultCall dataResultCall){
        requestJSON(url,Params,s,header,dataResultCall);
    }
    /**
     * A TypeToken lets callers ask for generic results such as a list of models, which a plain
     * Class cannot describe.
     */
    public void postJSON(String url, String Params, TypeToken s, Headers header, DataResultCall dataResultCall){
        requestJSON(url,Params,s.getType(),header,dataResultCall);
    }
    public void postJSON(String url, String Params, Class s, DataResultCall dataResultCall){

        requestJSON(url,Params,s,null,dataResultCall);
    }
    public void postJSON(String url, String Params, TypeToken s, DataResultCall dataResultCall){
        requestJSON(url,Params,s.getType(),null,dataResultCall);
    }
    /**
     * A null object is sent as an empty body rather than passed to Gson; otherwise Gson serialises
     * the object's fields into the JSON text.
     */
    public void postJSON(String url, Object objectParams, Class s, Headers header, DataResultCall dataResultCall){
        String Params="";
        if(objectParams!=null){
            Params=new Gson().toJson(objectParams);
        }
        requestJSON(url,Params,s,header,dataResultCall);
    }
    public void postJSON(String url, Object objectParams, Class s,DataResultCall dataResultCall){
        String Params="";
        if(objectParams!=null){
            Params=new Gson().toJson(objectParams);
        }
        requestJSON(url,Params,s,null,dataResultCall);
    }
    public void postJSON(String url, Object objectParams, TypeToken s, Headers header, DataResultCall dataResultCall){
        String Params="";
        if(objectParams!=null){
            Params=new Gson().toJson(objectParams);
        }
        requestJSON(url, Params, s.getType(), header, dataResultCall);
    }
    public void postJSON(String url, Object objectParams, TypeToken s, DataResultCall dataResultCall){
        String Params="";
        if(objectParams!=null){
            Params=new Gson().toJson(objectParams);
        }
        requestJSON(url, Params, s.getType(), null, dataResultCall);
    }
    /**
     * Returns null when the body is null or empty, and also when Gson throws on malformed JSON or
     * a type mismatch, so onResponse can receive null even after an HTTP success. The cast to T is
     * unchecked, so the caller's DataResultCall must expect the type that s describes.
     */
    private <T> T convertToObject(String json, Type s){
        T obj=null;
        if(json!=null && json.length()>0){
            try {
                Gson gson=new Gson();
                obj=gson.fromJson(json, s);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else{
            DebugLog.d("response", "服务器无响应内容");
        }
        return obj;
    }

    /**
     * Adds one header for each map entry, in the map's iteration order; the map must not be null.
     */
    public Headers createHeader(Map<String,String> headers){
        Headers.Builder b= new Headers.Builder();
        for(Map.Entry<String,String> m:headers.entrySet()){
            b.add(m.getKey(),m.getValue());
        }
        return b.build();
    }

    public Headers createHeader(String key,String value){
        Headers.Builder b= new Headers.Builder();
        b.add(key, value);
        return b.build();
    }
    //Json形式的数据请求
    private void requestJSON(String requestUrl, String json, final Type s, Headers header, final DataResultCall dataResultCall) {
        // A null or empty URL fails at once on the calling thread with code 400 and no exception,
        // and nothing is sent over the network.
        if (TextUtils.isEmpty(requestUrl)) {
            if (dataResultCall!=null) {
                dataResultCall.onFailure(400,null);
            }
        } else {
            // The content type comes out as "application/json; charset=utf-8", built from the
            // CHARSET constant.
            MediaType mediaType = MediaType.parse("application/json; charset=" + CHARSET);
            RequestBody requestBody = RequestBody.create(mediaType, json);
            DebugLog.i(TAG, "requestUrl =" + requestUrl);
            DebugLog.i(TAG, "requestJSON=" + json);
            Request.Builder builder= new Request.Builder();
            // Request.Builder.headers replaces the builder's whole header set, so it is applied
            // before the URL, method and tag.
            if(header!=null){
                builder.headers(header);
            }
            // The tag is what makes this call reachable by cancelRequest.
            builder.url(requestUrl).method(POST,requestBody).tag(tag);
            Request request=builder.build();
            Call call = mOkHttpClient.newCall(request);
            // enqueue returns immediately and OkHttp runs the callbacks on its own worker thread,
            // so a DataResultCall that touches views must switch to the main thread itself.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    DebugLog.d(TAG,"请求异常："+e.getMessage());
                    // Code 0 marks a transport failure such as a timeout or a refused connection,
                    // as opposed to an HTTP status.
                    if (dataResultCall!=null) {
                        dataResultCall.onFailure(0,e);
                    }
                }

                @Override
                public void onResponse(Response response) {
                    int code=response.code();
                    DebugLog.d(TAG,"服务器响应："+response.code()+"响应码");
                    // isSuccessful holds only for statuses 200 to 299, so a 404 takes the else
                    // branch.
                    if (response.isSuccessful()) {
                        try {
                            // string() reads the whole body into memory. A failure while reading
                            // is reported with the real status code and the exception.
                            String bodyResult=response.body().string();
                            DebugLog.d(TAG,"服务器响应："+bodyResult);
                            if (dataResultCall!=null) {
                                dataResultCall.onResponse(convertToObject(bodyResult,s));
                            }
                        } catch (IOException e) {
                            if (dataResultCall!=null) {
                                dataResultCall.onFailure(code,e);
                            }
                        }
                    }else {
                        try {
                            // The body is closed unread so that the connection can be released. A
                            // failure while closing is ignored because the error is reported on
                            // the next lines anyway.
                            response.body().close();
                        } catch (IOException e) {
                        }
                        if (dataResultCall!=null) {
                            // onFailure gets the HTTP status, such as 500, together with a null
                            // exception.
                            dataResultCall.onFailure(code,null);
                        }
                    }
                }
            });
        }
    }

    public void requestPost(String requestUrl, Map<String, Object> params,final Class s ,final DataResultCall dataResultCall) {
        postForm(requestUrl,params,s,null,dataResultCall);
    }
    public void requestPost(String requestUrl, Map<String, Object> params,final TypeToken s ,final DataResultCall dataResultCall) {
        postForm(requestUrl,params,s.getType(),null,dataResultCall);
    }

    public void requestPost(String requestUrl, Map<String, Object> params, final Class s , Headers headers,final DataResultCall dataResultCall) {
        postForm(requestUrl,params,s,headers,dataResultCall);
    }
    public void requestPost(String requestUrl, Map<String, Object> params,final TypeToken s , Headers headers,final DataResultCall dataResultCall) {
        postForm(requestUrl,params,s.getType(),headers,dataResultCall);
    }


    //表单形式的数据请求Post
    private void postForm(String requestUrl, Map<String, Object> params, final Type s, Headers header, final DataResultCall dataResultCall) {
        // The empty-URL rule matches requestJSON: onFailure(400, null) is called at once.
        if (TextUtils.isEmpty(requestUrl)) {
            if (dataResultCall!=null) {
                dataResultCall.onFailure(400,null);
            }
        } else {
            FormEncodingBuilder builder = new FormEncodingBuilder();
            String p="";
            if (params != null && params.size()>0) {
                for (Map.Entry<String, Object> map : params.entrySet()) {
                    // Each value is sent as its toString() result, so values must not be null; an
                    // Integer 5 becomes "5".
                    builder.add(map.getKey(), map.getValue().toString());
                    // p only feeds the log line. For entries a=1 and b=2 it becomes "&a=1&b=2", in
                    // the map's iteration order.
                    p += String.format("&%s=%s", map.getKey(),map.getValue());
                }
            }else {//参数为空时添加占位字段
                builder.add("1","1");
            }
            DebugLog.i(TAG, "requestUrl =" + requestUrl);
            DebugLog.i(TAG, "requestParams=" + p);
            Request.Builder builder1= new Request.Builder();
            if(header!=null){
                builder1.headers(header);
            }

            // post() sets the method to POST with the URL-encoded form as the body.
            builder1.url(requestUrl).post(builder.build()).tag(tag);
            Request request=builder1.build();
            Call call = mOkHttpClient.newCall(request);
            // The status handling repeats requestJSON: code 0 for transport errors, the HTTP
            // status with a null exception for non-2xx responses, and convertToObject on success.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    DebugLog.d(TAG,"请求异常："+e.getMessage());
                    if (dataResultCall!=null) {
                        dataResultCall.onFailure(0,e);
                    }
                }

                @Override
                public void onResponse(Response response) {
                    int code = response.code();
                    DebugLog.d(TAG, "服务器响应：" + response.code() + "响应码");
                    if (response.isSuccessful()) {
                        try {
                            String bodyResult = response.body().string();
                            DebugLog.d(TAG, "服务器响应内容：" + bodyResult);
                            if (dataResultCall != null) {
                                dataResultCall.onResponse(convertToObject(bodyResult, s));
                            }
                        } catch (IOException e) {
                            if (dataResultCall != null) {
                                dataResultCall.onFailure(code, e);
                            }
                        }
                    } else {
                        try {
                            response.body().close();
                        } catch (IOException e) {
                        }
                        if (dataResultCall != null) {
                            dataResultCall.onFailure(code, null);
                        }
                    }
                }
            });
        }
    }
    //文件上传
    public void uploadFile(String requestUrl, String fileName, File file, final Type s,Headers header, final DataResultCall dataResultCall) {
        // When the file is null the method returns without sending a request and without calling
        // any callback.
        if(file!=null){
            MultipartBuilder listFiles=new MultipartBuilder().type(MultipartBuilder.FORM);
            // fileName becomes the form field name and file.getName() becomes the filename in the
            // part header. The part streams the file and reports progress through the same
            // dataResultCall that later receives the result.
            listFiles.addFormDataPart(fileName,file.getName(), FileRequestBody.create(MEDIA_TYPE_PNG, file, dataResultCall));

            RequestBody requestBody=listFiles.build();
            Request.Builder builder= new Request.Builder();
            if(header!=null){
                builder.headers(header);
            }
            builder.url(requestUrl).post(requestBody).tag(tag);
            Request request=builder.build();

            Call call = mOkHttpClient.newCall(request);
            // Outcomes reach dataResultCall exactly as in requestJSON and postForm.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    DebugLog.d(TAG,"请求异常："+e.getMessage());
                    if (dataResultCall!=null) {
                        dataResultCall.onFailure(0,e);
                    }
                }

                @Override
                public void onResponse(Response response) {
                    int code = response.code();
                    DebugLog.d(TAG, "服务器响应：" + response.code() + "响应码");
                    if (response.isSuccessful()) {
                        try {
                            String bodyResult = response.body().string();
                            DebugLog.d(TAG, "服务器响应内容：" + bodyResult);
                            if (dataResultCall != null) {
                                dataResultCall.onResponse(convertToObject(bodyResult, s));
                            }
                        } catch (IOException e) {
                            if (dataResultCall != null) {
                                dataResultCall.onFailure(code, e);
                            }
                        }
                    }else {
                        try {
                            response.body().close();
                        } catch (IOException e) {
                        }
                        if (dataResultCall != null) {
                            dataResultCall.onFailure(code, null);
                        }
                    }
                }
            });
        }
    }
}
