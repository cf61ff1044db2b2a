/*
 * Starts the application: onCreate records this instance for static access and installs the HTTP
 * client that OkGo uses for every request. The client's interceptor passes each request's address
 * through pointed and adds the login token, reading both afresh per request.
 */
package com.renratia.ygw.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;

import config.AppConfig;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The application: keeps the one instance so that helpers without a Context of their own
 * (image loading, toasts, HTTP callbacks) can reach the application context.
 */
public class MyApp extends Application {
    /**
     * Null until onCreate runs, so the three static getters return null before that.
     */
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * getContext and getAppContext return the same object as getInstance, typed as Context.
     */
    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public boolean isLoggedIn() {
        return AppConfig.isLoggedIn();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the HTTP client is installed, so callbacks created for the first requests
        // already find a context.
        instance = this;
        OkGo.getInstance().setOkHttpClient(buildHttpClient());
    }

    /**
     * The one HTTP client of OkGo and CommonModel requests: it sends the login token with every
     * request, and when the system property ygw.server is set (e.g. http://127.0.0.1:8931) it
     * sends every request to that server instead of the host its URL names.
     */
    private static OkHttpClient buildHttpClient() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder().url(pointed(request.url()));
            // The token is read on each request, so a log-in or log-out takes effect on the next
            // call without rebuilding the client. An empty token sends no header.
            if (!TextUtils.isEmpty(AppConfig.getToken())) {
                // header replaces any token header the request already carries rather than adding
                // a second one.
                builder.header("token", AppConfig.getToken());
            }
            return chain.proceed(builder.build());
        }).build();
    }

    /** The URL on the server that the system property ygw.server names, when it is set; else url itself. */
    public static HttpUrl pointed(HttpUrl url) {
        String server = System.getProperty("ygw.server");
        if (server == null) {
            return url;
        }
        // HttpUrl.get throws on a malformed value. Only scheme, host and port are taken from it,
        // and the original path and query are kept. With no port in the property, okhttp uses the
        // default port for the scheme.
        HttpUrl target = HttpUrl.get(server);
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
