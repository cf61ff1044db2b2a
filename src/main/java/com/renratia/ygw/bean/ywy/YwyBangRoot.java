package com.renratia.ygw.bean.ywy;

/**
 * A salesman ranking (customer_buy_list, lang_ya_list).
 */
public class YwyBangRoot {
}
