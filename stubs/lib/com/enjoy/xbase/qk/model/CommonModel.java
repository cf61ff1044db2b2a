// Stand-in for com.enjoy.xbase (a vendor SDK no registry serves): com.enjoy.xbase.qk.model.CommonModel,
// only the members the app calls.
package com.enjoy.xbase.qk.model;

import android.os.Handler;
import android.os.Looper;

import com.enjoy.xbase.qk.bean.ERR;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import callback.ApiCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request: method, URL and parameters. submit sends it on the app's OkHttp client (the one OkGo
 * uses), reads the JSON answer into the callback's type argument and reports on the main thread:
 * onSuccess with the answer (of any status but 404 and 5xx, whose answers carry their own code), or
 * onError when no readable answer came.
 */
public class CommonModel {
    public enum Method { GET, POST }

    public enum ContentType { json }

    private static final Gson GSON = new Gson();
    private final Map<String, Object> params = new LinkedHashMap<>();
    private Method method = Method.GET;
    private ContentType contentType;
    private String url;
    private String tag;

    public CommonModel setMethod(Method method) {
        this.method = method;
        return this;
    }

    public CommonModel setUrl(String url) {
        this.url = url;
        return this;
    }

    public CommonModel put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /** Sends the parameters as one JSON object instead of a form. */
    public CommonModel setContentType(ContentType contentType) {
        this.contentType = contentType;
        return this;
    }

    /** Tags the request; the time is not used by this stand-in (every submit is sent). */
    public CommonModel setTag(String tag, long time) {
        this.tag = tag;
        return this;
    }

    public <T> void submit(final ApiCallback<T> callback) {
        final Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        OkGo.getInstance().getOkHttpClient().newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, new ERR(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() == 404 || response.code() >= 500) {
                        deliver(callback, null, new ERR("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    T answer = GSON.fromJson(response.body().string(), type);
                    deliver(callback, answer, null);
                } catch (Exception e) {
                    deliver(callback, null, new ERR(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliver(ApiCallback<T> callback, T answer, ERR err) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (err == null) {
                callback.onSuccess(answer);
            } else {
                callback.onError(err);
            }
        });
    }

    private Request build() {
        Request.Builder request = new Request.Builder().tag(tag);
        if (method == Method.GET) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                for (Object value : values(param.getValue())) {
                    query.addQueryParameter(param.getKey(), String.valueOf(value));
                }
            }
            return request.url(query.build()).get().build();
        }
        request.url(url);
        if (contentType == ContentType.json) {
            return request.post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), GSON.toJson(params))).build();
        }
        boolean hasFile = false;
        for (Object value : params.values()) {
            hasFile |= value instanceof File;
        }
        if (hasFile) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> param : params.entrySet()) {
                for (Object value : values(param.getValue())) {
                    if (value instanceof File) {
                        File file = (File) value;
                        multipart.addFormDataPart(param.getKey(), file.getName(),
                                RequestBody.create(MediaType.get("application/octet-stream"), file));
                    } else {
                        multipart.addFormDataPart(param.getKey(), String.valueOf(value));
                    }
                }
            }
            return request.post(multipart.build()).build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            for (Object value : values(param.getValue())) {
                form.add(param.getKey(), String.valueOf(value));
            }
        }
        return request.post(form.build()).build();
    }

    /** A list value is sent as one entry per element under its key; a null value is not sent. */
    private static List<?> values(Object value) {
        return value instanceof List ? (List<?>) value
                : value == null ? java.util.Collections.emptyList() : java.util.Collections.singletonList(value);
    }
}
