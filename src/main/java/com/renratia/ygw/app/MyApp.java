package com.renratia.ygw.app;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps the one instance so that helpers without a Context of their own
 * (image loading, toasts, HTTP callbacks) can reach the application context.
 */
public class MyApp extends Application {
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
