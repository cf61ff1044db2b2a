/*
 * Implements MultiItemEntity, so a BaseQuickAdapter multi-type adapter picks each row's layout
 * from getItemType.
 */
package com.renratia.ygw.bean.cart_bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the cart list; itemType says what baseBean holds: 1 and 4 a CartGoods, 2 and 5 a
 * CartItem; in a group card 21 a CartGoods, 23 and 24 the group's CartItem (gift rows).
 */
public class BaseCartBean implements MultiItemEntity {
    public int itemType;
    /**
     * Typed as Object, so readers cast it according to itemType; a cast that does not match throws
     * ClassCastException.
     */
    public Object baseBean;

    public BaseCartBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
