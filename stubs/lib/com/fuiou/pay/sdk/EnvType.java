/* Stand-in for the Fuiou pay SDK's environment (see FUPaySDK). */
package com.fuiou.pay.sdk;

public enum EnvType {
    PRO
}
