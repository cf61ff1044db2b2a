package com.renratia.ygw.bean.min_bean;

/**
 * One coupon of the coupon lists (promotion/coupon/couponHomePage, the order's coupons).
 */
public class CouponItem {
    public int id;
    public String name;
    public double denomination;
}
