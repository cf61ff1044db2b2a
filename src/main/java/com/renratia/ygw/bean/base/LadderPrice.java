/*
 * Serializable, so a tier can be put into a Bundle or Intent; price has only a getter, while unit
 * can be replaced through setUnit.
 */
package com.renratia.ygw.bean.base;

import java.io.Serializable;

/**
 * One tier of a tiered price: its price and the goods' unit.
 */
public class LadderPrice implements Serializable {
    private double price;
    private String unit;

    public double getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
