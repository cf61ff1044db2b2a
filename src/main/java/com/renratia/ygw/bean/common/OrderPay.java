/*
 * Event whose constructor sets the status and the order number; only getters follow, so a receiver
 * reads them and cannot change them.
 */
package com.renratia.ygw.bean.common;

/**
 * Event posted when an order is paid (status 0), so screens showing it reload.
 */
public class OrderPay {
    private int status;
    private String orderNumber;

    public OrderPay(int status, String orderNumber) {
        this.status = status;
        this.orderNumber = orderNumber;
    }

    public int getStatus() {
        return status;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
}
