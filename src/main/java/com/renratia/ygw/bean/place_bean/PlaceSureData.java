/*
 * Carries one settlement as a single Serializable object. Each choice sits as an int next to the
 * list it is picked from: activityDiscount beside discounts, and paymentMethod beside payTypes.
 * The amounts are doubles, with the total, the freight and each deduction in its own field.
 */
package com.renratia.ygw.bean.place_bean;

import com.renratia.ygw.bean.cart_bean.ChoiceGoods;
import com.renratia.ygw.bean.goods.PlaceGoods;
import com.renratia.ygw.bean.min_bean.CouponItem;
import com.renratia.ygw.bean.mod_bean.XluLineBean;

import java.io.Serializable;
import java.util.List;

/**
 * The settlement of the chosen cart goods, shown on the order confirmation: the address, goods
 * rows and delivery lines, the full-gift promotions, discount activities (activityDiscount the
 * chosen one) and coupons of the order, the pay types to choose from (paymentMethod the chosen
 * one), tips and the amounts (accountAmount the balance deducted).
 */
public class PlaceSureData implements Serializable {
    /**
     * The cart goods behind this settlement; unlike the fields beside it, this one is private and
     * is set only through setChoiceGoods.
     */
    private List<ChoiceGoods> choiceGoods;
    public PlaceAddress address;
    public List<PlaceGoods> goods;
    public List<XluLineBean> freightLine;
    public List<PlaceGift> gifts;
    public List<DiscInfo> discounts;
    public int activityDiscount;
    public List<CouponItem> coupons;
    public List<Integer> payTypes;
    public int paymentMethod;
    public String tip;
    public String postInfo;
    public String invoiceInfo;
    public double totalAmount;
    public double freightAmount;
    public double discountAmount;
    public double couponAmount;
    public double accountAmount;
    public double preferentialAmount;
    public double payableAmount;

    public void setChoiceGoods(List<ChoiceGoods> choiceGoods) {
        this.choiceGoods = choiceGoods;
    }
}
