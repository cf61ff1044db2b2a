package com.renratia.ygw.bean.base;

public class PopAddItemBean {
    /**
     * Key comes first and Msg second, the reverse of the field order.
     */
    public PopAddItemBean(String key, String msg) {
        this.Key = key;
        this.Msg = msg;
    }
    public String Msg;
    public String Key;
}
