/*
 * Holds the cashier's shared settings on one instance. The request config and result callback sit
 * in public fields that are set directly, while the open-pay listener goes through a setter and
 * getter. Whatever a caller sets stays on the instance until it is replaced, so values from an
 * earlier launch remain otherwise.
 */
package com.allenix.tzpaylib;

import org.json.JSONObject;

import core.PayRequestConfig;

/**
 * The cashier's set-up: before ShowCashierActivity.launch the caller sets the request config, the
 * callback that gets the order status when the cashier closes, and the listener of the page's own
 * pay (openTzPay). The caller's payment answers come back to the open cashier as broadcasts.
 */
public class PayManager {
    /** A WeChat pay answer, with its "errCode". */
    public static final String ACTION_WX_PAY_RESULT = "com.allenix.tzpaylib.ACTION_WX_PAY_RESULT";
    /** A payment's answer for the page, as JSON in "result". */
    public static final String ACTION_PAY_RESULT = "com.allenix.tzpaylib.ACTION_PAY_RESULT";
    /**
     * Created with the class, so getInstance never returns null.
     */
    private static final PayManager INSTANCE = new PayManager();

    public PayRequestConfig payRequestConfig;
    public PayResultCallback payResultCallback;
    /**
     * Unlike the other two settings, this one is private, and it stays null until
     * setOpenTzPayListener is called.
     */
    private OpenTzPayListener openTzPayListener;

    public interface PayResultCallback {
        void onResult(String orderStatus);
    }

    public interface OpenTzPayListener {
        void onOpenTzPay(JSONObject data);
    }

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public OpenTzPayListener getOpenTzPayListener() {
        return openTzPayListener;
    }

    public void setOpenTzPayListener(OpenTzPayListener openTzPayListener) {
        this.openTzPayListener = openTzPayListener;
    }
}
