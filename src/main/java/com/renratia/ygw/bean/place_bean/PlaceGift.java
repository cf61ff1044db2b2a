/*
 * Keeps the choice rule apart from the gifts, whose own select flags record the current choice;
 * gift_num is the count limit for type 2.
 */
package com.renratia.ygw.bean.place_bean;

import java.io.Serializable;
import java.util.List;

/**
 * A full-gift promotion of an order. discount_type 0 gives all gifts, 2 lets gift_num be chosen,
 * others one.
 */
public class PlaceGift implements Serializable {
    public int id;
    public String name;
    public String describe;
    public int discount_type;
    public int gift_num;
    public List<GiftList> gift;
}
