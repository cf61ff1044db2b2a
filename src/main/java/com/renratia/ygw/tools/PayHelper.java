/*
 * Runs one Alipay payment: pay starts a thread for the SDK call and posts the mapped outcome to
 * the main thread, where exactly one callback method runs.
 */
package com.renratia.ygw.tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay app payment: hands the signed order string from the server to the Alipay SDK on a
 * background thread and reports the outcome on the main thread (resultStatus 9000 paid, 6001
 * cancelled by the user, anything else failed).
 */
public class PayHelper {

    public interface PayResultCallback {
        void onSuccess();

        void onCancel();

        void onFailure();
    }

    public static void pay(Activity activity, String orderInfo, PayResultCallback callback) {
        new Thread(() -> {
            // payV2 blocks until the Alipay flow ends, so it stays off the main thread.
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            // A null result gives a null status, which ends in onFailure.
            String status = result == null ? null : result.get("resultStatus");
            // Posting to the main looper lets the callbacks touch views.
            new Handler(Looper.getMainLooper()).post(() -> {
                if ("9000".equals(status)) {
                    callback.onSuccess();
                } else if ("6001".equals(status)) {
                    callback.onCancel();
                } else {
                    callback.onFailure();
                }
            });
        }).start();
    }
}
