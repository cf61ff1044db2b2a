/*
 * All three discount amounts are strings, unlike CartCoupon's doubles, and this class does no
 * arithmetic.
 */
package com.renratia.ygw.bean.fanli_bean;

/**
 * The cart's discount detail: special/seckill discount, full-reduction discount and the expected
 * rebate.
 */
public class FanliDiscount {
    public String special;
    public String single_reduce;
    public String rebate_money;
}
