/*
 * Read-only payment record that exposes its fields through getters. Gson's SerializedName maps the
 * JSON key package onto payPackage, since package is a Java keyword. Every other field uses its
 * own name as the key.
 */
package com.renratia.ygw.bean.common;

import com.google.gson.annotations.SerializedName;

/**
 * A payment order: the WeChat pay request fields, or in body the Alipay order string.
 */
public class WxPayBean {
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String payPackage;
    private String noncestr;
    private String timestamp;
    private String sign;
    /**
     * A response may fill body, the WeChat fields, or both; nothing here checks which are present.
     */
    private String body;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPayPackage() {
        return payPackage;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getBody() {
        return body;
    }
}
