/*
 * Pairs a label with an int icon, a drawable resource id in the grids that build it.
 */
package com.renratia.ygw.bean.min_bean;

/**
 * One entry of a "my page" menu grid: its name and icon.
 */
public class MenuItem {
    public String menuName;
    public int menuIcon;

    public MenuItem(String menuName, int menuIcon) {
        this.menuName = menuName;
        this.menuIcon = menuIcon;
    }
}
