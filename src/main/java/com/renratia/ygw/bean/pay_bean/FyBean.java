/*
 * Payment order parameters, all strings except orderAmt, which is an int and so stays 0 until set.
 */
package com.renratia.ygw.bean.pay_bean;

public class FyBean {

    public String order_token;
    public String backNotifyUrl;
    public String wxappid;
    public String goodsDetail;
    public String mchntCd;
    public String goodsName;
    public String orderDate;
    public String orderTmStart;
    public String orderTmEnd;
    public String orderId;
    public int orderAmt;
}
