package com.renratia.ygw.bean.ywy;

import java.util.List;

/**
 * A salesman ranking (customer_buy_list, lang_ya_list): its rows.
 */
public class YwyBangRoot {
    public List<BangItemBean> list;
}
