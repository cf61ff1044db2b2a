/*
 * Fixed once built: all four values come through the constructor and are only read back through
 * getters.
 */
package com.renratia.ygw.bean.base;

/**
 * One amount row of an order's price breakdown. type is the sign shown: 0 none, above 0 "+",
 * below 0 "-"; color is the text colour.
 */
public class AmountItem {
    private String name;
    private int type;
    private double value;
    /**
     * Kept as the string given; nothing here parses or checks it.
     */
    private String color;

    public AmountItem(String name, int type, double value, String color) {
        this.name = name;
        this.type = type;
        this.value = value;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public double getValue() {
        return value;
    }

    public String getColor() {
        return color;
    }
}
