/*
 * Stand-in for the Fuiou pay SDK (com.fuiou.pay.sdk), a vendor payment SDK that no registry serves.
 * A payment service is not rebuilt here: every payment ends unpaid, reported to the callback as
 * cancelled, and the app then asks its own server for the order's pay state as it always does.
 */
package com.fuiou.pay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class FUPaySDK {
    private static EnvType envType = EnvType.PRO;

    private FUPaySDK() {
    }

    public static void setPayEnvType(EnvType type) {
        envType = type;
    }

    public static void startPayType(Activity activity, FUPayType payType, FUPayParamModel model, FUPayCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(
                () -> callBack.payResultCallBack(false, "cancel", "unpaid: no " + payType + " payment in " + envType));
    }
}
