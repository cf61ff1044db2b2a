package com.renratia.ygw.bean.pay_bean;

import java.io.Serializable;

/**
 * Serializable set of eight string fields for a payment order: merchant and order ids, trade type,
 * time, mini app id and encrypted data.
 */
public class CMBWxPayBean implements Serializable {

    public String merId;
    public String tradeType;
    public String txnTime;
    public String cmbMiniAppId;
    public String cmbOrderId;
    public String encryptedTradeInfo;
    public String encryptedCmbOrderId;
    public String orderId;
}
