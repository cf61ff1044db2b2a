/*
 * Holds one video ad's text and the goods shown with it, as plain Goods models.
 */
package com.renratia.ygw.bean.live_bean;

import com.renratia.ygw.bean.goods.Goods;

import java.util.List;

/**
 * A video ad of the live list: its name, description and goods.
 */
public class LiveListBean {
    public String name;
    public String describe;
    public List<Goods> goods_info;
}
