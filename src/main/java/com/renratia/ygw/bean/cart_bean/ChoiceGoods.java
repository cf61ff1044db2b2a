/*
 * Builds a request entry either from a CartGoods or from explicit values, and the two constructors
 * fill different fields. The CartGoods constructor copies the edited temp number and the
 * combination id but leaves goodsLabels null. The explicit constructor sets the labels but leaves
 * fullCombinationId null until setFullCombinationId is called.
 */
package com.renratia.ygw.bean.cart_bean;

import java.io.Serializable;
import java.util.List;

/**
 * A chosen cart goods, as sent to settle, delete or price coupons.
 */
public class ChoiceGoods implements Serializable {
    private int type;
    private int goodsId;
    private double number;
    private int basketId;
    private double price;
    private String fullCombinationId;
    private List<CartGoods.GoodsLabelsBean> goodsLabels;

    /**
     * Leaves the numbers at zero and the references null; only type, goodsId and fullCombinationId
     * can be set afterwards.
     */
    public ChoiceGoods() {
    }

    /**
     * Takes the goods' temp number as the number, and no labels.
     */
    public ChoiceGoods(CartGoods goods) {
        this.type = goods.getBasketType();
        this.goodsId = goods.getId();
        this.number = goods.getCartTempNumber();
        this.basketId = goods.getBasketId();
        this.price = goods.getPrice();
        this.fullCombinationId = goods.getFullCombinationId();
    }

    /**
     * Takes number as given, with no check against any minimum or maximum, and sets no combination
     * id.
     */
    public ChoiceGoods(int type, int goodsId, double number, int basketId, double price, List<CartGoods.GoodsLabelsBean> goodsLabels) {
        this.type = type;
        this.goodsId = goodsId;
        this.number = number;
        this.basketId = basketId;
        this.price = price;
        this.goodsLabels = goodsLabels;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setFullCombinationId(String fullCombinationId) {
        this.fullCombinationId = fullCombinationId;
    }
}
