/*
 * Plain public fields with no logic; goodsLabel and keyword carry the filter itself, while name is
 * only its display text.
 */
package com.renratia.ygw.bean.cart_bean;

/**
 * A filter of the cart list: a goods label tab (shown by its name) and the search keyword; isClick
 * marks the chosen tab.
 */
public class CartSiftBean {
    public String name;
    public String goodsLabel;
    public String keyword;
    public boolean isClick;
}
