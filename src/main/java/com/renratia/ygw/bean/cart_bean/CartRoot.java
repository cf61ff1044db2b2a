/*
 * Top-level cart response. goods and invalid share CartGoods, while groups and packs share
 * CartItem. coupon, discountDetail and rebateInfo carry the totals. All fields are public and set
 * directly, so a list never filled stays null.
 */
package com.renratia.ygw.bean.cart_bean;

import com.renratia.ygw.bean.fanli_bean.FanliDiscount;

import java.util.List;

/**
 * The cart's totals: amounts, discount detail and rebate info; and its rows: single goods, group
 * cards, packs and invalid goods.
 */
public class CartRoot {
    public List<CartGoods> goods;
    public List<CartItem> groups;
    public List<CartItem> packs;
    public List<CartGoods> invalid;
    public CartCoupon coupon;
    public FanliDiscount discountDetail;
    public String rebateMessage;
    public RebateInfo rebateInfo;

    /**
     * The cart's rebate: its rule text (HTML) and amounts.
     */
    public static class RebateInfo {
        public String msg;
        /**
         * The rebate amounts are strings, unlike the double amounts of CartCoupon.
         */
        public String total_amount;
        public String rebate_no_amount;
        public String rebate_money;
    }
}
