/*
 * Holds the colour and picture for one position string; all three are plain text fields.
 */
package com.renratia.ygw.bean.home_bean;

/**
 * A style entry of the home page: the colour and picture for one position ("backgrandup", "font",
 * "backgranddown").
 */
public class HomeColorBean {
    public String position;
    public String color;
    public String img;
}
