/*
 * Carries one cart goods and exposes it through IGood, so the quantity rules and the buy dialog
 * can read a cart row like any other goods. Most getters return fields as stored. The IGood bounds
 * getMaxNum, getMiddleNum and getPieceNum replace negative or non-positive values with fallbacks.
 * CheckGoods and ChoiceGoods copy the id, basket type, selection, temp number, price and
 * combination id out of it into request bodies.
 */
package com.renratia.ygw.bean.cart_bean;

import com.renratia.ygw.bean.goods.IGood;
import com.renratia.ygw.bean.home_bean.GoodsZkBean;

import java.io.Serializable;
import java.util.List;

/**
 * A goods in the cart: its basket, selection (1 chosen), quantities (cartTempNumber is the one
 * being edited) and the goods data the quantity rules read.
 */
public class CartGoods implements IGood {
    private int id;
    private int cartGoodsId;
    private int basketId;
    private int basketType;
    private int selection;
    private int isUpdateNumber;
    /**
     * ChoiceGoods(CartGoods) copies cartTempNumber rather than this field, so a settle or delete
     * entry carries the edited quantity, not this stored one.
     */
    private double cartNumber;
    private double cartTempNumber;
    private double price;
    private String fullCombinationId;
    private int group_purchase_sale_id;
    private String name;
    private String thumbnail;
    private String unit;
    private String specification;
    private String manufacturerName;
    private String expirationDate;
    private boolean priceEnable;
    /**
     * Returned unchanged by getStockNum.
     */
    private double quantity;
    /**
     * Returned unchanged by getMinNum; there is no fallback for zero or negative values.
     */
    private double minimum;
    /**
     * Read raw by getBuyMax, but getMaxNum swaps a negative value for 9999999.
     */
    private double maximum;
    /**
     * Read through getMiddleNum, which turns zero or a negative value into 1.
     */
    private double packages;
    /**
     * Read through getPieceNum, which falls back to the middle number when this is zero or
     * negative.
     */
    private double piece;
    /**
     * Returned raw by stepValue, with none of the fallbacks the middle and piece numbers get.
     */
    private double stepValue;
    private int is_zbz;
    private int restriction;
    private int promotionType;
    private double promotionMaximum;
    private GoodsZkBean ladanInfo;
    private List<String> goodsTag;
    private List<GoodsLabelsBean> goodsLabels;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCartGoodsId() {
        return cartGoodsId;
    }

    public int getBasketId() {
        return basketId;
    }

    public int getBasketType() {
        return basketType;
    }

    public void setBasketType(int basketType) {
        this.basketType = basketType;
    }

    public int getSelection() {
        return selection;
    }

    /**
     * CheckGoods copies selection when it is constructed, so set this before building the request;
     * later changes are not seen by an entry already built.
     */
    public void setSelection(int selection) {
        this.selection = selection;
    }

    public int getIsUpdateNumber() {
        return isUpdateNumber;
    }

    public double getCartNumber() {
        return cartNumber;
    }

    public void setCartNumber(double cartNumber) {
        this.cartNumber = cartNumber;
    }

    public double getCartTempNumber() {
        return cartTempNumber;
    }

    /**
     * ChoiceGoods reads the temp number at construction, so the edited value must be set before
     * the entry is made.
     */
    public void setCartTempNumber(double cartTempNumber) {
        this.cartTempNumber = cartTempNumber;
    }

    public double getPrice() {
        return price;
    }

    public String getFullCombinationId() {
        return fullCombinationId;
    }

    /**
     * Copied by ChoiceGoods(CartGoods) into its fullCombinationId.
     */
    public void setFullCombinationId(String fullCombinationId) {
        this.fullCombinationId = fullCombinationId;
    }

    public int getGroup_purchase_sale_id() {
        return group_purchase_sale_id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public GoodsZkBean getLadanInfo() {
        return ladanInfo;
    }

    public List<String> getGoodsTag() {
        return goodsTag;
    }

    public List<GoodsLabelsBean> getGoodsLabels() {
        return goodsLabels;
    }

    /**
     * Returns the same id as getId, so IGood readers and cart code see one value.
     */
    @Override
    public int getGoodsId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Same field as getThumbnail.
     */
    @Override
    public String getImg() {
        return thumbnail;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    @Override
    public String getSpecification() {
        return specification;
    }

    @Override
    public String getManufacturerName() {
        return manufacturerName;
    }

    /**
     * Returns the expiration date string as the IGood date.
     */
    @Override
    public String getDateTime() {
        return expirationDate;
    }

    /**
     * String concatenation uses Double.toString, so a price of 12.5 gives "12.5" and 12 gives
     * "12.0", never a trimmed "12".
     */
    @Override
    public String getBuyPrice() {
        return price + "";
    }

    @Override
    public boolean isPriceEnable() {
        return priceEnable;
    }

    /**
     * Backed by the same basketType as getBasketType, so setBasketType also changes what IGood
     * readers see.
     */
    @Override
    public int getCartBasketType() {
        return basketType;
    }

    @Override
    public int getIs_zbz() {
        return is_zbz;
    }

    @Override
    public int Restriction() {
        return restriction;
    }

    @Override
    public int promotionType() {
        return promotionType;
    }

    @Override
    public double promotionMaximum() {
        return promotionMaximum;
    }

    /**
     * Returns maximum unchanged, negatives included, unlike getMaxNum.
     */
    @Override
    public double getBuyMax() {
        return maximum;
    }

    @Override
    public double getStockNum() {
        return quantity;
    }

    @Override
    public double getMinNum() {
        return minimum;
    }

    /**
     * Only a negative maximum is replaced: maximum -1 gives 9999999, while 0 stays 0 and 50 stays
     * 50.
     */
    @Override
    public double getMaxNum() {
        return maximum < 0 ? 9999999 : maximum;
    }

    /**
     * Never returns zero or a negative value: packages 0 or -2 gives 1, and packages 10 gives 10.
     */
    @Override
    public double getMiddleNum() {
        return packages <= 0 ? 1 : packages;
    }

    /**
     * Falls back through getMiddleNum, so piece 0 with packages 0 gives 1, piece 0 with packages
     * 12 gives 12, and piece 24 gives 24.
     */
    @Override
    public double getPieceNum() {
        return piece <= 0 ? getMiddleNum() : piece;
    }

    /**
     * No fallback here, so a zero step is passed on as zero.
     */
    @Override
    public double stepValue() {
        return stepValue;
    }

    /**
     * A label of the cart goods, by its type code.
     */
    public static class GoodsLabelsBean implements Serializable {
        private int type;

        public int getType() {
            return type;
        }
    }
}
