/*
 * Goods line of an order, read through getters, with one setter, setOrderType, that changes
 * orderType in place. Prices mix types: sellingPrice is a string, while discountPrice2, subtotal2
 * and refundAmount are doubles. Nothing here derives one value from another. Gifts and labels come
 * as lists of the nested types.
 */
package com.renratia.ygw.bean.goods;

import java.util.List;

/**
 * A goods line of an order: prices, ordered and delivered quantities, refund, gifts and labels.
 */
public class OrderGoods {
    private int id;
    private String name;
    private String picture;
    /**
     * A string, unlike the double prices below, so it cannot be summed with them without parsing.
     */
    private String sellingPrice;
    private double discountPrice2;
    private double subtotal2;
    private double refundAmount;
    /**
     * Ordered and delivered quantities are separate doubles, and this class never compares them.
     */
    private double quantity;
    private double deliveryQuantity;
    private int orderType;
    private String reportUrl;
    private List<Giveaway> giveaways;
    private List<GoodsLabelsBean> goodsLabels;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public double getDiscountPrice2() {
        return discountPrice2;
    }

    public double getSubtotal2() {
        return subtotal2;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getDeliveryQuantity() {
        return deliveryQuantity;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * Changes orderType on this object only; no other field follows it.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public List<Giveaway> getGiveaways() {
        return giveaways;
    }

    public List<GoodsLabelsBean> getGoodsLabels() {
        return goodsLabels;
    }

    /**
     * A gift given with the goods line.
     */
    public static class Giveaway {
        private String giftName;
        /**
         * An int, while the line's own quantities are doubles.
         */
        private int giftNumber;
        private double giftPrice;

        public String getGiftName() {
            return giftName;
        }

        public int getGiftNumber() {
            return giftNumber;
        }

        public double getGiftPrice() {
            return giftPrice;
        }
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
