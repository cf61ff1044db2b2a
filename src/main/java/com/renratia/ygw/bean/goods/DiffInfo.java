/*
 * Read-only promotion record with getters only. differential_price holds the tier list that price
 * type 1 points to. xg_number_total is a double, so a limit can be fractional.
 */
package com.renratia.ygw.bean.goods;

import com.renratia.ygw.bean.base.LadderPrice;

import java.io.Serializable;
import java.util.List;

/**
 * A goods' promotion info: price type 1 means tiered prices (differential_price), and
 * xg_number_total is the promotion's purchase limit.
 */
public class DiffInfo implements Serializable {
    private int price_type;
    private double xg_number_total;
    private List<LadderPrice> differential_price;

    public int getPrice_type() {
        return price_type;
    }

    public double getXg_number_total() {
        return xg_number_total;
    }

    public List<LadderPrice> getDifferential_price() {
        return differential_price;
    }
}
