/*
 * Carries only the rate, as a double, in a Serializable holder.
 */
package com.renratia.ygw.bean.home_bean;

import java.io.Serializable;

/**
 * A goods' discount ("ladan") info: discount is the rate, e.g. 0.85.
 */
public class GoodsZkBean implements Serializable {
    public double discount;
}
