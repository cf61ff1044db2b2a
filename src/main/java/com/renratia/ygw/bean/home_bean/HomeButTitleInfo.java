/*
 * Describes one tab, built either with a context object, where type stays 0, or with a type code,
 * where data stays null; isCheck starts false.
 */
package com.renratia.ygw.bean.home_bean;

/**
 * A tab of the home goods list: its name, a type code or a context object (e.g. a ZoneBean), and
 * whether it is selected.
 */
public class HomeButTitleInfo {
    public String name;
    public int type;
    public Object data;
    public boolean isCheck;

    public HomeButTitleInfo(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    public HomeButTitleInfo(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
