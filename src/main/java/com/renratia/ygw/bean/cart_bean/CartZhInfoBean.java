/*
 * Public fields only; combinationId and discountType match the same-named fields of CartItem.
 */
package com.renratia.ygw.bean.cart_bean;

/**
 * A gift of a combination discount in the cart, as sent when it is chosen.
 */
public class CartZhInfoBean {
    public String combinationId;
    public int discountId;
    public int goodsId;
    public int discountType;
    public String name;
    public double number;
    public double giftPrice;
}
