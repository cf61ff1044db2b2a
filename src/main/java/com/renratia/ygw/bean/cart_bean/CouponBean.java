/*
 * Two public fields, the reminder text and the denomination amount, with no logic.
 */
package com.renratia.ygw.bean.cart_bean;

/**
 * The coupon discount of the chosen cart goods, with a reminder (HTML).
 */
public class CouponBean {
    public String reminder;
    public double denomination;
}
