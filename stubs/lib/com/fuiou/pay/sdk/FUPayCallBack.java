/* Stand-in for the Fuiou pay SDK's result callback (see FUPaySDK). */
package com.fuiou.pay.sdk;

public interface FUPayCallBack {
    void payResultCallBack(boolean success, String code, String msg);
}
