/*
 * Public fields; rebate_amount is a double, while the totals in FanliRoot are strings.
 */
package com.renratia.ygw.bean.fanli_bean;

/**
 * One row of the rebate details: the order and its time, or the month, with the rebate amount.
 */
public class FanliBean {
    public String order_number;
    public String create_time;
    public String time;
    public double rebate_amount;
}
