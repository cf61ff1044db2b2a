/*
 * Serializable key and message pair, both supplied by the only constructor.
 */
package com.renratia.ygw.bean.base;

import java.io.Serializable;

public class PopAddItemBean implements Serializable {
    public PopAddItemBean(String key, String msg) {
        this.Key = key;
        this.Msg = msg;
    }
    public String Msg;
    public String Key;
}
