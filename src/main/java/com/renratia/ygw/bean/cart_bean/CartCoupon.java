/*
 * Holds four cart amounts as public doubles; it does no sums, so every value is exactly as it was
 * set.
 */
package com.renratia.ygw.bean.cart_bean;

/**
 * The cart's amounts: total, coupon-usable and not usable, and what is missing for free freight.
 */
public class CartCoupon {
    public double totalAmount;
    public double couponAmount;
    public double unCouponAmount;
    public double freightGapAmount;
}
