/*
 * Uses the application context, so callers need no Activity and no Activity is kept by the toast.
 */
package com.renratia.ygw.tools;

import android.widget.Toast;

import com.renratia.ygw.app.MyApp;

/**
 * Shows a short toast from anywhere, on the application context.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
