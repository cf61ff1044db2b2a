/*
 * Holds one amount as text, set once by the constructor.
 */
package com.renratia.ygw.bean.rec_bean;

/**
 * A suggested recharge amount.
 */
public class RecPriceBean {
    public String price;

    public RecPriceBean(String price) {
        this.price = price;
    }
}
