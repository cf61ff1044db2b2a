/*
 * Three public strings for one ad item, null until set.
 */
package com.renratia.ygw.bean.common;

/**
 * One ad item of a home unit: its picture, its title and the link it opens.
 */
public class HomeItem {
    public String img;
    public String title;
    public String url;
}
