/*
 * Pairs a goods detail with the account whose cart it goes to; the constructor stores both
 * references as given, with no checks.
 */
package com.renratia.ygw.bean.common;

import com.renratia.ygw.bean.home_bean.GoodsDetail;
import com.renratia.ygw.bean.min_bean.AccountItem;

/**
 * A goods to add to the cart of another of the user's accounts.
 */
public class GdelShopAddBean {
    public GoodsDetail goodsDetail;
    public AccountItem accountItem;

    public GdelShopAddBean(GoodsDetail goodsDetail, AccountItem accountItem) {
        this.goodsDetail = goodsDetail;
        this.accountItem = accountItem;
    }
}
