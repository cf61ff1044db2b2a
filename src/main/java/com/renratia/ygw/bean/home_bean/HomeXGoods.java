/*
 * Holds one tile's text fields; priceEnable is a flag kept apart from the price and crossed-price
 * texts.
 */
package com.renratia.ygw.bean.home_bean;

/**
 * A goods tile of a home promotion block; prices come as text.
 */
public class HomeXGoods {
    public String pic;
    public String name;
    public String specification;
    public String price;
    public String crossed_price;
    public boolean priceEnable;
}
