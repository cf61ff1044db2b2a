/*
 * Copies three values out of a cart goods or a pack when it is constructed, so later changes to
 * the source are not seen.
 */
package com.renratia.ygw.bean.cart_bean;

/**
 * The selection state of a cart goods or pack, as sent to the server.
 */
public class CheckGoods {
    public int type;
    public int goodsId;
    public int selection;

    public CheckGoods(CartGoods goods) {
        this.type = goods.getBasketType();
        this.goodsId = goods.getId();
        this.selection = goods.getSelection();
    }

    /**
     * For a pack, packId goes into goodsId, so type, taken from the basket type, is the only field
     * here that tells the two kinds apart.
     */
    public CheckGoods(CartItem item) {
        this.type = item.getBasketType();
        this.goodsId = item.getPackId();
        this.selection = item.getSelection();
    }
}
