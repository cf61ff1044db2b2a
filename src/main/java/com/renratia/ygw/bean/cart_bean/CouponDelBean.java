package com.renratia.ygw.bean.cart_bean;

/**
 * The coupon detail of the chosen cart goods.
 */
public class CouponDelBean {
}
