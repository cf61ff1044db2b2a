/*
 * Read-only delivery record with two string getters and no setters, used as one entry of
 * OrderCommon's logistics list.
 */
package com.renratia.ygw.bean.common;

/**
 * A delivery of an order: the carrier and the tracking number.
 */
public class WuliuItem {
    private String deliveryCompany;
    private String deliverySn;

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public String getDeliverySn() {
        return deliverySn;
    }
}
