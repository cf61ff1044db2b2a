/* Stand-in for the Fuiou pay SDK's payment kinds (see FUPaySDK). */
package com.fuiou.pay.sdk;

public enum FUPayType {
    WX_MINI_PROGRAM,
    ALIPAYJL
}
