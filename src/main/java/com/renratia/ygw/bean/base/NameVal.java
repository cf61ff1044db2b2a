/*
 * An immutable pair: both texts are set once in the constructor and only read afterwards through
 * the getters.
 */
package com.renratia.ygw.bean.base;

/**
 * A named text value, one row of an info list.
 */
public class NameVal {
    private String name;
    private String value;

    public NameVal(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
