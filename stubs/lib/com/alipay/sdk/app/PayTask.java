/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). The served SDK (alipaysdk-android)
 * can't be used here: on a device without the Alipay app it pays through its own gateways and H5
 * cashier on alipay.com hosts, which no run may reach. A payment service is not rebuilt: every
 * payment ends unpaid, answered as cancelled (resultStatus 6001), and the app then asks its own
 * server for the order's pay state as it always does.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once and never reads orderInfo or showPayLoading. The Alipay SDK's payV2 instead
     * blocks its calling thread while the payment runs.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "unpaid: no Alipay payment here");
        result.put("result", "");
        return result;
    }
}
