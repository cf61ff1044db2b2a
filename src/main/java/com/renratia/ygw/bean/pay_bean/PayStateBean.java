/*
 * Pairs a type and name with an optional alias; the two-argument constructor leaves alias_name
 * null.
 */
package com.renratia.ygw.bean.pay_bean;

public class PayStateBean {
    public String type;
    public String name;
    public String alias_name;

    public PayStateBean(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public PayStateBean() {
    }
}
