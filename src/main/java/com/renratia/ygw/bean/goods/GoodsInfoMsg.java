/*
 * Public string fields; lable keeps that spelling, and bg_color is a colour given as text.
 */
package com.renratia.ygw.bean.goods;

import java.io.Serializable;

/**
 * One promotion note of a goods: its text, its label code and the row's background colour.
 */
public class GoodsInfoMsg implements Serializable {
    public String detail;
    public String lable;
    public String bg_color;
}
