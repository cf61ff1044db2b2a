/*
 * Holds one banner page's goods tiles; the constructor keeps the very list it is given, not a
 * copy.
 */
package com.renratia.ygw.bean.home_bean;

import java.util.List;

/**
 * One banner page of a home promotion block: the goods shown on it.
 */
public class BannerBpBean {
    public List<HomeXGoods> list;

    public BannerBpBean(List<HomeXGoods> list) {
        this.list = list;
    }
}
