/*
 * Public fields; recharge_amount, the price, is a string, while pay_status is an int code.
 */
package com.renratia.ygw.bean.coupon;

/**
 * A coupon package on sale: what it holds, its price and whether it can be bought (pay_status 0).
 */
public class CouponShopBean {
    public int id;
    public String name;
    public int pay_status;
    public String recharge_amount;
}
