/*
 * Holds a zone's name and the int type its goods are selected by.
 */
package com.renratia.ygw.bean.home_bean;

/**
 * A corner-mark zone: its name and the type its goods are listed by.
 */
public class ZoneBean {
    public String name;
    public int type;
}
