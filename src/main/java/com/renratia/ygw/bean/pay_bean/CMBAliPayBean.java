/*
 * Serializable single-field holder for a code URL string.
 */
package com.renratia.ygw.bean.pay_bean;

import java.io.Serializable;

public class CMBAliPayBean implements Serializable {
    public String code_url;
}
