/*
 * Formats amounts as money text; every format ends in formatNumber, and text amounts go through
 * parse first.
 */
package com.renratia.ygw.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money as the screens show it: two decimals rounded half up, e.g. 12.5 -> "12.50", and as a
 * price with the yuan sign, "￥12.50". Amounts that come as text are read as numbers first; empty or
 * unreadable text counts as 0.
 */
public class MoneyUtils {
    private static final String SYMBOL = "￥";

    /**
     * "12.50", without the sign, e.g. for an input field.
     */
    public static String formatNumber(double amount) {
        // BigDecimal.valueOf reads the double's shortest decimal text, so 2.675 rounds to "2.68";
        // toPlainString never writes an exponent.
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }


    /**
     * "￥12.50".
     */
    public static String formatPrice(double amount) {
        return SYMBOL + formatNumber(amount);
    }

    public static String formatPrice(String amount) {
        return formatPrice(parse(amount));
    }







    /**
     * "￥12.50/盒" when showUnit is set and a unit is given, else "￥12.50".
     */
    public static String formatPriceWithUnit(double amount, String unit, boolean showUnit) {
        if (showUnit && unit != null && !unit.isEmpty()) {
            // E.g. 3.5 with "盒" gives "￥3.50/盒".
            return formatPrice(amount) + "/" + unit;
        }
        return formatPrice(amount);
    }

    private static double parse(String amount) {
        try {
            // Surrounding spaces are dropped; null or unreadable text throws here and ends as 0,
            // so " 7.1 " is 7.1 and "abc" is 0.
            return Double.parseDouble(amount.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
