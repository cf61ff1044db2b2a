/*
 * Public fields; total_amount is a string, while id and pay_status are ints.
 */
package com.renratia.ygw.bean.coupon;

/**
 * An order of a coupon package: paid when pay_status is 1.
 */
public class CouponShopOrder {
    public int id;
    public String order_number;
    public String total_amount;
    public int pay_status;
}
