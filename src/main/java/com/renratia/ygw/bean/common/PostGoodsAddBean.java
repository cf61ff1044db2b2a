/*
 * Pairs a quantity with a basket type; getStringNum formats the quantity as text.
 */
package com.renratia.ygw.bean.common;

import java.math.BigDecimal;

/**
 * The quantity to add to a cart, and the cart basket type.
 */
public class PostGoodsAddBean {
    public double mnum;
    public int cartBasketType;

    /**
     * The quantity as text without trailing zeros, e.g. 2.0 gives "2" and 2.50 gives "2.5".
     */
    public String getStringNum() {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 stays "0.1". toPlainString keeps
        // 1.0E7 as "10000000" rather than "1E+7".
        return BigDecimal.valueOf(mnum).stripTrailingZeros().toPlainString();
    }
}
