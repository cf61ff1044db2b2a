/*
 * Serializable because PlaceGift, itself Serializable, holds these in its gift list; select is an
 * int flag.
 */
package com.renratia.ygw.bean.place_bean;

import java.io.Serializable;

/**
 * A gift of a full-gift promotion: name, count and whether it is chosen (select 1).
 */
public class GiftList implements Serializable {
    public int gift_id;
    public String name;
    public int num;
    public int select;
}
