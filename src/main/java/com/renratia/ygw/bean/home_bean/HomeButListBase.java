/*
 * Serves as a multi-type list row: a multi-item adapter reads getItemType to pick the layout, then
 * uses recommendPic for type 1 rows or goods for type 2 rows. The constructor sets only the type,
 * so the caller fills the matching field.
 */
package com.renratia.ygw.bean.home_bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renratia.ygw.bean.goods.Goods;

import java.util.List;

/**
 * A row of the home goods list: type 1 holds the recommendation banner pictures, type 2 one goods.
 */
public class HomeButListBase implements MultiItemEntity {
    public int itemType;
    public List<HomeBanner> recommendPic;
    public Goods goods;

    public HomeButListBase(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
