/*
 * Order fields kept as strings: merchant code, amount, date, id, info and payment type.
 */
package com.renratia.ygw.bean.pay_bean;

public class EwmBean {

    public String mchnt_cd;
    public String order_amt;
    public String order_date;
    public String order_id;
    public String order_info;
    public String order_pay_type;
}
