/*
 * Two public fields: the category id and its display name.
 */
package com.renratia.ygw.bean.goods;

/**
 * A category of the red-packet video goods list.
 */
public class GoodsLiveCate {
    public int id;
    public String name;
}
