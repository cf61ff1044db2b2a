/*
 * Public fields only. Amounts are doubles, the order number and time are strings, and pay_status
 * is an int code.
 */
package com.renratia.ygw.bean.common;

/**
 * A recharge order of the recharge order list: its number and time, the amount recharged, the
 * bonus it gives and whether it is paid (pay_status 1).
 */
public class ChongzBean {
    public String order_number;
    public String create_time;
    public double recharge_amount;
    public double give_amount;
    public int pay_status;
}
