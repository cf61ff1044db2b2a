/*
 * Serializable order-confirmation line. Getters cover id, number, thumbnail, price and labels. id
 * holds either a goods or a pack id, and nothing in the class says which.
 */
package com.renratia.ygw.bean.goods;

import java.io.Serializable;
import java.util.List;

/**
 * A goods line on the order confirmation: the goods (or pack) id, its name, specification, maker,
 * unit, stock and expiry, thumbnail, unit price, number and labels.
 */
public class PlaceGoods implements Serializable {
    private int id;
    private String name;
    private String specification;
    private String manufacturerName;
    private String unit;
    private double quantity;
    private String expirationDate;
    /**
     * A double, so a fractional quantity is kept as given.
     */
    private double number;
    private String thumbnail;
    private double price;
    private List<GoodsLabelsBean> goodsLabels;

    public int getId() {
        return id;
    }

    public double getNumber() {
        return number;
    }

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
    public static class GoodsLabelsBean implements Serializable {
        private int type;

        public int getType() {
            return type;
        }
    }
}
