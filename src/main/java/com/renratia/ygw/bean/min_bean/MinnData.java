/*
 * Holds the three counts as ints and nests the bank account as a MinnDuigong object.
 */
package com.renratia.ygw.bean.min_bean;

/**
 * The new "my page" data (user/info/myHomePageApp): the browse-history, frequently-bought and
 * favourite counts, and the company bank account.
 */
public class MinnData {
    public int view_log_count;
    public int normal_buy_count;
    public int favorites_count;
    public MinnDuigong bank_info;
}
