// Stand-in for OkGo 3.x (com.lzy.okgo, not served by any registry): com.lzy.okgo.OkGo, only the
// members the app calls.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/** The entry point: builds GET and POST requests, all sent on the one OkHttp client the app sets. */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    /**
     * A bare OkHttpClient (10-second timeouts) here; OkGo's own default client uses 60-second
     * timeouts.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
