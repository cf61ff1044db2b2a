/*
 * CartRoot keeps both its groups and its packs as lists of this one type, so which fields matter
 * depends on the list an item came from. A pack uses packId, packNum and selection, and
 * CheckGoods(CartItem) sends those; a combination uses list, giftList and giftPool together with
 * combinationId and discountType.
 */
package com.renratia.ygw.bean.cart_bean;

import java.util.List;

/**
 * A group of the cart: a combination (goods list, gifts or gift pool by discountType 3 or 4) or a
 * pack bought as packNum copies.
 */
public class CartItem {
    private String tag;
    private String msg;
    private String limitTip;
    private String combinationId;
    private int discountType;
    private int basketType;
    private int selection;
    /**
     * CheckGoods(CartItem) sends this as its goodsId.
     */
    private int packId;
    private double packNum;
    private double minimum;
    private double quantity;
    private List<CartGoods> list;
    private List<CartZhInfoBean> giftList;
    private GiftPool giftPool;

    public String getTag() {
        return tag;
    }

    public String getMsg() {
        return msg;
    }

    public String getLimitTip() {
        return limitTip;
    }

    public String getCombinationId() {
        return combinationId;
    }

    public int getDiscountType() {
        return discountType;
    }

    public int getBasketType() {
        return basketType;
    }

    public int getSelection() {
        return selection;
    }

    /**
     * CheckGoods(CartItem) reads selection, basket type and packId when it is built, so change
     * selection first.
     */
    public void setSelection(int selection) {
        this.selection = selection;
    }

    public int getPackId() {
        return packId;
    }

    public double getPackNum() {
        return packNum;
    }

    /**
     * Stores any value given; minimum and quantity sit alongside it, but this setter applies
     * neither bound.
     */
    public void setPackNum(double packNum) {
        this.packNum = packNum;
    }

    public double getMinimum() {
        return minimum;
    }

    public double getQuantity() {
        return quantity;
    }

    public List<CartGoods> getList() {
        return list;
    }

    public List<CartZhInfoBean> getGiftList() {
        return giftList;
    }

    public GiftPool getGiftPool() {
        return giftPool;
    }

    /**
     * The group's gift pool; openStatus says whether it is open.
     */
    public static class GiftPool {
        public int openStatus;
    }
}
