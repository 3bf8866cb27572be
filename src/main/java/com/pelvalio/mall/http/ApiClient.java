/*
 * Every call goes through send, which builds the URL, adds the token header, chooses the body and
 * enqueues the call on OkHttp's threads. The reply is parsed with Gson into the callback's type.
 * Success needs a parsed ResponseBean whose status equals ResponseBean.OK. Everything else reaches
 * onError, including network failures and bodies that cannot be parsed. Both outcomes are posted
 * to the main looper, so callbacks may touch views.
 */
package com.pelvalio.mall.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.UserManager;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's requests to its server. The base URL is the string resource base_url, the path one of
 * ApiUrls; the stored login token goes along in the "token" header. GET and DELETE send the
 * parameters in the query, POST as a form, or multipart when a file is among them. The answer
 * reaches the callback on the main thread.
 */
public class ApiClient {

    /**
     * One client shared by all requests, so connections and threads are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Moves results from OkHttp's worker threads onto the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    public static <T> void get(Context context, String url, int tag, HttpParams params, HttpCallback<T> callback) {
        send(context, "GET", url, tag, params, callback);
    }

    /** A read, the same as get. */
    public static <T> void request(Context context, String url, int tag, HttpParams params, HttpCallback<T> callback) {
        send(context, "GET", url, tag, params, callback);
    }

    public static <T> void post(Context context, String url, int tag, HttpParams params, HttpCallback<T> callback) {
        send(context, "POST", url, tag, params, callback);
    }

    public static <T> void delete(Context context, String url, int tag, HttpParams params, HttpCallback<T> callback) {
        send(context, "DELETE", url, tag, params, callback);
    }

    private static <T> void send(Context context, String method, String url, int tag, HttpParams params,
                                 final HttpCallback<T> callback) {
        // base_url and the path are joined as plain strings, so one of them must hold the slash
        // between them. HttpUrl.parse returns null for a malformed result, and newBuilder then
        // throws.
        HttpUrl.Builder httpUrl = HttpUrl.parse(context.getString(R.string.base_url) + url).newBuilder();
        // The int tag is boxed and set as the request's tag object; this class never reads it
        // back.
        Request.Builder builder = new Request.Builder().tag(tag);
        String token = UserManager.getInstance().getToken();
        // Without a stored token the header is left off rather than sent empty.
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        // Only POST uses fileParamsMap; GET and DELETE put only the string parameters into the
        // query.
        if ("POST".equals(method)) {
            builder.post(body(params));
        } else {
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                httpUrl.addQueryParameter(e.getKey(), e.getValue());
            }
            if ("DELETE".equals(method)) {
                // DELETE is sent without a body; GET is the builder's default method.
                builder.delete();
            }
        }
        // enqueue returns at once; the two methods below run on an OkHttp thread.
        CLIENT.newCall(builder.url(httpUrl.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure has no body, so the error carries a null result and the
                // exception's message.
                deliverError(callback, new Response<T>(null, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                T bean;
                try {
                    // The body is parsed whatever the HTTP status, so a non-2xx reply with a JSON
                    // body is judged by its status field like any other.
                    bean = GSON.fromJson(response.body().string(), callback.getType());
                } catch (IOException | JsonParseException e) {
                    // An unreadable or non-JSON body falls back to the HTTP reason phrase, such as
                    // "Internal Server Error".
                    deliverError(callback, new Response<T>(null, response.message()));
                    return;
                }
                // Copied to a final local so the anonymous Runnable can capture it.
                final T result = bean;
                // A ResponseBean with any status other than OK, or a result that is not a
                // ResponseBean, takes the error branch.
                if (result instanceof ResponseBean && ((ResponseBean) result).status == ResponseBean.OK) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } else {
                    // A refusal's message is the server's own.
                    String message = result instanceof ResponseBean ? ((ResponseBean) result).msg : response.message();
                    deliverError(callback, new Response<T>(result, message));
                }
            }
        });
    }

    /**
     * Builds a URL-encoded form when there are no files. Otherwise it builds a multipart form: the
     * text fields first, then each file as a part named by its key, with the file's own name and a
     * generic binary type. A null value becomes an empty string in both forms, so the key is still
     * sent.
     */
    private static RequestBody body(HttpParams params) {
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        for (Map.Entry<String, File> e : params.fileParamsMap.entrySet()) {
            File file = e.getValue();
            // OkHttp reads the file when the request is written, not here, so the file must still
            // exist when the call runs.
            multipart.addFormDataPart(e.getKey(), file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return multipart.build();
    }

    /**
     * Every failure path goes through here, so onError always runs on the main thread.
     */
    private static <T> void deliverError(final HttpCallback<T> callback, final Response<T> response) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(response);
            }
        });
    }
}
