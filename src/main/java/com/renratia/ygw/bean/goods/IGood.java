/*
 * Contract that the quantity rules and the buy dialog read; each implementation decides its own
 * fallbacks. For example, CartGoods maps a negative maximum in getMaxNum to 9999999 and a
 * non-positive package count to 1. The mixed names Restriction, promotionType and stepValue have
 * to stay as they are, since implementers override exactly these names.
 */
package com.renratia.ygw.bean.goods;

/**
 * A goods that can be bought: what the quantity rules (PriceCalculator, PriceTextWatcher) and the
 * buy dialog read from it. Goods, PopAddBean and CartGoods implement it.
 */
public interface IGood {
    int getGoodsId();

    String getName();

    String getImg();

    String getUnit();

    String getSpecification();

    String getManufacturerName();

    String getDateTime();

    String getBuyPrice();

    boolean isPriceEnable();

    int getCartBasketType();

    int getIs_zbz();

    int Restriction();

    int promotionType();

    double promotionMaximum();

    double getBuyMax();

    double getStockNum();

    double getMinNum();

    double getMaxNum();

    double getMiddleNum();

    double getPieceNum();

    double stepValue();
}
