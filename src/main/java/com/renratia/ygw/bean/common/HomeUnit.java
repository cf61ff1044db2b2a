/*
 * items has no setter, and getItems returns the stored list itself, which is null until it is
 * filled.
 */
package com.renratia.ygw.bean.common;

import java.util.List;

/**
 * An ad unit: its items.
 */
public class HomeUnit {
    private List<HomeItem> items;

    public List<HomeItem> getItems() {
        return items;
    }
}
