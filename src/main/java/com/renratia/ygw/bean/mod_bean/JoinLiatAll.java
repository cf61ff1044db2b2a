package com.renratia.ygw.bean.mod_bean;

import com.renratia.ygw.bean.common.HomeUnit;

import java.util.List;

/**
 * Groups HomeUnit items with a name and an int image value; the constructor sets only the list,
 * leaving name null and img 0.
 */
public class JoinLiatAll {
    public String name;
    public int img;
    public List<HomeUnit> unitAllList;

    public JoinLiatAll(List<HomeUnit> unitAllList) {
        this.unitAllList = unitAllList;
    }
}
