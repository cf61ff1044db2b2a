package com.renratia.ygw.tools;

import java.math.BigDecimal;

public class DecimalMath {
    //加法
    public static double add(double v1, double v2) {
        // BigDecimal.valueOf reads each double as its shortest decimal form, as divide does. The
        // result is turned back into a double and only then rounded HALF_UP to two places, so
        // add(0.1, 0.2) gives 0.3 and add(1, 0.005) gives 1.01.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        double result = b1.add(b2).doubleValue();
        return   BigDecimal.valueOf(result).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    //减法
    public static double subtract(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        double result = b1.subtract(b2).doubleValue();
        return   BigDecimal.valueOf(result).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    //乘法
    public static double multiply(double v, double v1) {
        BigDecimal b1 = BigDecimal.valueOf(v);
        BigDecimal b2 = BigDecimal.valueOf(v1);
        double result = b1.multiply(b2).doubleValue();
        return   BigDecimal.valueOf(result).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    //除法
    public static double divide(double d1, double d2, int scale) throws IllegalAccessException {
        // 当然在此之前，你要判断分母是否为0，为0你可以根据实际需求做相应的处理
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        // Double.toString gives the shortest decimal form, so 0.1 stays exactly 0.1 here.
        // divide(1, 3, 2) returns 0.33, and a zero d2 makes divide throw ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));

        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
