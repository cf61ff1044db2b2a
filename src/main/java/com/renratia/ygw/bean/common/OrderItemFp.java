/*
 * Read-only invoice row: four getters and no setters, so it keeps the values it was filled with.
 * totalAmount is a double; the other fields are strings.
 */
package com.renratia.ygw.bean.common;

/**
 * An order of the invoice list, with the link of its invoice.
 */
public class OrderItemFp {
    private String orderNumber;
    private String createTime;
    private double totalAmount;
    private String link;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getLink() {
        return link;
    }
}
