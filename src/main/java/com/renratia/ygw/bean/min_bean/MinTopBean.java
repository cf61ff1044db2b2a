/*
 * The constructor sets only the label and icon, so number starts at 0 until a caller sets it.
 */
package com.renratia.ygw.bean.min_bean;

/**
 * One entry of the order-status grid: its name, icon and the number of orders in that state.
 */
public class MinTopBean {
    public String menuName;
    public int menuIcon;
    public int number;

    public MinTopBean(String menuName, int menuIcon) {
        this.menuName = menuName;
        this.menuIcon = menuIcon;
    }
}
