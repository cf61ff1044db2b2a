/*
 * Holds a coupon's name and its denomination as a double, in a Serializable holder.
 */
package com.renratia.ygw.bean.min_bean;

import java.io.Serializable;

/**
 * One coupon of the coupon lists (promotion/coupon/couponHomePage, the order's coupons).
 */
public class CouponItem implements Serializable {
    public String name;
    public double denomination;
}
