/*
 * One delivery: its title info, log entries, and a mutable click flag.
 */
package com.renratia.ygw.bean.mod_bean;

import java.util.List;

public class ExpQsItem {
    public ExpQsTitle info;
    public List<ExpQsList> log;
    public boolean isClick;
}
