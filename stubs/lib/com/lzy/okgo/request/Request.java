// Stand-in for OkGo 3.x (com.lzy.okgo, not served by any registry): the request builders
// (com.lzy.okgo.request.GetRequest/PostRequest and their base), only the members the app calls.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

/** One request being built: URL, tag and parameters; execute sends it on OkGo's OkHttp client. */
public abstract class Request<T, R extends Request<T, R>> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        return (R) this;
    }

    /** The OkHttp request this builder stands for. */
    protected abstract okhttp3.Request build();

    protected HttpUrl.Builder urlWithParams(List<Map.Entry<String, String>> query) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> pair : query) {
            builder.addQueryParameter(pair.getKey(), pair.getValue());
        }
        return builder;
    }

    /**
     * Sends the request; the callback hears of it on the main thread. As in OkGo, only no answer
     * or a 404 or 5xx status is an error: any other answer is read, whatever its status.
     */
    public void execute(final AbsCallback<T> callback) {
        callback.onStart();
        OkGo.getInstance().getOkHttpClient().newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    if (response.code() == 404 || response.code() >= 500) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    result = Response.success(callback.convertResponse(response), response);
                } catch (Throwable e) {
                    result = Response.error(e, response);
                } finally {
                    response.close();
                }
                deliver(callback, result);
            }
        });
    }

    private void deliver(AbsCallback<T> callback, Response<T> result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result.getException() == null) {
                callback.onSuccess(result);
            } else {
                callback.onError(result);
            }
            callback.onFinish();
        });
    }
}
