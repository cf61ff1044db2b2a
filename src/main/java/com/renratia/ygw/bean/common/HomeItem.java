package com.renratia.ygw.bean.common;

/**
 * One ad item of a home unit.
 */
public class HomeItem {
    public String img;
}
