/*
 * Plain holder for an address: province, city, district and country are integer codes stored
 * beside the text fields.
 */
package com.renratia.ygw.bean.address_bean;

public class AddressBean {

    public int user_id;
    public String consignee;
    public int province;
    public int city;
    public int district;
    public int country;
    public String address;
    public String tel;
    public String address_str;
}
