package com.renratia.ygw.bean.goods;

import java.util.List;

/**
 * A goods line on the order confirmation: thumbnail, unit price and labels.
 */
public class PlaceGoods {
    private String thumbnail;
    private double price;
    private List<GoodsLabelsBean> goodsLabels;

    public String getThumbnail() {
        return thumbnail;
    }

    public double getPrice() {
        return price;
    }

    public List<GoodsLabelsBean> getGoodsLabels() {
        return goodsLabels;
    }

    /**
     * A label of the goods line, by its type code.
     */
    public static class GoodsLabelsBean {
        private int type;

        public int getType() {
            return type;
        }
    }
}
