/*
 * Public fields only: denomination is the saving as a double, and list holds CouponItem entries.
 */
package com.renratia.ygw.bean.cart_bean;

import com.renratia.ygw.bean.min_bean.CouponItem;

import java.util.List;

/**
 * The coupon detail of the chosen cart goods: the saving and the coupons they reach.
 */
public class CouponDelBean {
    public double denomination;
    public List<CouponItem> list;
}
