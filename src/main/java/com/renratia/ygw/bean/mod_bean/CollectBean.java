/*
 * Holds goods id, type and number; the constructor takes them in that order, not field order.
 */
package com.renratia.ygw.bean.mod_bean;

public class CollectBean {

    public int number;
    public int goodsId;
    public int type;

    public CollectBean(int goodsId, int type, int number) {
        this.goodsId = goodsId;
        this.type = type;
        this.number = number;
    }
}
