/*
 * Five string fields: a URL, order and flow numbers, and two customer numbers.
 */
package com.renratia.ygw.bean.pay_bean;

public class TaizhouBean {
    public String daiUrl;
    public String orderNo;
    public String orderFlowNo;
    public String businessCstNo;
    public String platMerCstNo;
}
