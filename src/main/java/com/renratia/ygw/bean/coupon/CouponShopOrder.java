package com.renratia.ygw.bean.coupon;

/**
 * An order of a coupon package.
 */
public class CouponShopOrder {
    public int id;
    public String order_number;
    public String total_amount;
}
