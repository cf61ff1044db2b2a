/*
 * Delivery header with quantity, carrier name and delivery number as strings.
 */
package com.renratia.ygw.bean.mod_bean;

public class ExpQsTitle {
    public String quantity;
    public String delivery_company;
    public String delivery_sn;
}
