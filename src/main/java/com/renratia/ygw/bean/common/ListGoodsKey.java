/*
 * One page of found goods ids. pageNumber and totalPage are public for paging, the id list is read
 * through getList, and each Item exposes only its goodsId.
 */
package com.renratia.ygw.bean.common;

import java.util.List;

/**
 * A page of goods search results: the goods ids, with paging.
 */
public class ListGoodsKey {
    public int pageNumber;
    public int totalPage;
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    /**
     * A found goods, by id.
     */
    public static class Item {
        private int goodsId;

        public int getGoodsId() {
            return goodsId;
        }
    }
}
