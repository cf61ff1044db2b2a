/*
 * Plain holder whose public fields are read and written directly, with no accessors.
 */
package com.renratia.ygw.bean.address_bean;

/**
 * One region (province, city or district) of the address picker.
 */
public class RegionBean {
    public int id;
    public String name;
}
