/*
 * Order delivery summary: payment and status codes, order number, and delivery items.
 */
package com.renratia.ygw.bean.mod_bean;

import java.util.List;

public class ExpQsInfo {
    public int payment;
    public int status;
    public String order_number;
    public List<ExpQsItem> delivery;
}
