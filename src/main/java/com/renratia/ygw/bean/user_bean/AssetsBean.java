/*
 * Holds all four values as strings, the coupon count included.
 */
package com.renratia.ygw.bean.user_bean;

/**
 * The user's assets (user/assets/allAmount): balance, red packets and points as amounts, and the
 * number of coupons.
 */
public class AssetsBean {
    public String balance;
    public String hongbao;
    public String point;
    public String coupon;
}
