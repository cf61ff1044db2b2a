/*
 * Holds the address as four text fields behind getters with no setters; it is Serializable because
 * the Serializable PlaceSureData holds one.
 */
package com.renratia.ygw.bean.place_bean;

import java.io.Serializable;

/**
 * The delivery address of the shop.
 */
public class PlaceAddress implements Serializable {
    private String consignee;
    private String mobile;
    private String district;
    private String address;

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
