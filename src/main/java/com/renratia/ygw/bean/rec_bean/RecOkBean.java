/*
 * Holds the order's id and number as text, and the payable amount as a double.
 */
package com.renratia.ygw.bean.rec_bean;

/**
 * A created recharge or coupon-package order: its id, number and payable amount.
 */
public class RecOkBean {
    public String order_id;
    public String order_number;
    public double payableAmount;
}
