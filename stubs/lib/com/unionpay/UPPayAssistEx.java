/*
 * Plain stand-in for the UnionPay SDK's UPPayAssistEx (com.unionpay), which no registry serves. It
 * would hand the transaction to the UnionPay app, which is not installed here: a payment service is
 * not rebuilt, so it starts no payment, and no pay_result comes back.
 */
package com.unionpay;

import android.app.Activity;

public final class UPPayAssistEx {
    private UPPayAssistEx() {
    }

    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
    }
}
