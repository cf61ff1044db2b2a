package com.renratia.ygw.bean.place_bean;

/**
 * A discount activity to choose on the order confirmation; select 1 is chosen.
 */
public class DiscInfo {
    public int id;
    public String name;
    public int select;
}
