/*
 * Serializable goods record that exposes its public fields through the IGood interface, so shared
 * code can read name, price, stock, purchase limits and promotion data from it. Most interface
 * methods return a field unchanged. getMaxNum, getMiddleNum and getPieceNum replace unset or
 * non-positive quantities with defaults, and getPieceNum builds on getMiddleNum. The three list
 * fields start empty.
 */
package com.renratia.ygw.bean.base;

import com.renratia.ygw.bean.goods.DiffInfo;
import com.renratia.ygw.bean.goods.IGood;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PopAddBean implements IGood, Serializable {
    public int id;
    public int goodsId;
    public String imgUrl;
    public String name;
    /**
     * Unlike the other fields, this one is private, so it is set through setIs_zbz and read
     * through getIs_zbz.
     */
    private int is_zbz;
    public int ac_type;
    public double ac_price;
    public String specification;
    public String sellingPrice;
    public String unit;
    public boolean showUnit;
    public String unitR;
    public double quantity;
    public double minimum;

    public boolean priceEnable;
    /**
     * promotion_type
     */
    public int promotionType;
    // 活动开始时间
    public String promotionPreTime;
    //--直降
    public double promotionPrice;
    //--满折
    public String after_discount_price;
    public double promotionMaximum;
    //--提前抢 N件
    public int restriction;
    // 提前抢n件
    public double promotionMaximumNew;

    /**
     * These lists begin empty, so code can read them or add to them before assignment without a
     * null check.
     */
    public List<PopAddItemBean> itemList = new ArrayList<>();
    // 各种 标签
    public List<String> label = new ArrayList<>();
    public List<String> goodsTag = new ArrayList<>();


    /**
     * promotionInfo动态币的活动
     */
    public DiffInfo promotionInfo;

    //每次购买数量
    public double cartBasketCount;
    //存放购物车中的类型，动态币/正常购买
    public int cartBasketType;
    //最大值
    public double maximum;
    //包装数
    public double packages;
    //单个数量
    public double piece;
    //数量改变步长单位
    public double stepValue;
    //生产厂家，保质期，批准文号，剂型，价格，零售价
    public String manufacturerName;
    /**
     * These are boxed Doubles and may be null, unlike the primitive price fields; unboxing a null
     * value into a double throws NullPointerException.
     */
    public Double retailPrice;
    public Double couponPrice;
    public int can_change_price;
    public String expirationDate;
    public String licenseNumber;
    public String dosageForm;
    public int salesVolume;       //销量
    public String marketPrice;  // 供货价格

    public boolean kxPriceEnable; // 是否可以砍钱
    public String kx_msg; // 砍价信息
    // 业务员最低采购价格
    public double salesman_price;

    // 是否为特价药
    public boolean special_drugs;

    @Override
    public int Restriction() {
        return restriction;
    }

    @Override
    public String getImg() {
        return imgUrl;
    }

    @Override
    public String getBuyPrice() {
        // String concatenation turns a null sellingPrice into the text null, so this method never
        // returns null.
        return sellingPrice + "";
    }

    @Override
    public String getName() {
        return name;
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
    public double getBuyMax() {
        // Returns maximum as stored, negatives included; getMaxNum is the method that replaces a
        // negative value.
        return maximum;
    }


    @Override
    public int promotionType() {
        return promotionType;
    }

    @Override
    public double promotionMaximum() {
        return promotionMaximum;
    }

    @Override
    public double getStockNum() {
        return quantity;
    }

    @Override
    public double getMinNum() {
        return minimum;
    }

    @Override
    public double getMaxNum() {
        // A negative maximum is replaced by 9999999. For example, -1 gives 9999999, while 0 stays
        // 0 and 50 stays 50.
        return maximum < 0 ? 9999999 : maximum;
    }

    @Override
    public double getMiddleNum() {
        // Non-positive packages become 1, so packages 0 gives 1, -3 gives 1 and 12 gives 12.
        return packages <= 0 ? 1 : packages;
    }

    @Override
    public double getPieceNum() {
        // A non-positive piece falls back to getMiddleNum. For example, piece 0 with packages 12
        // gives 12, piece 0 with packages 0 gives 1, and piece 6 gives 6.
        return piece <= 0 ? getMiddleNum() : piece;
    }

    @Override
    public boolean isPriceEnable() {
        return priceEnable;
    }


    @Override
    public String getManufacturerName() {
        return manufacturerName;
    }

    @Override
    public String getDateTime() {
        return expirationDate;
    }

    @Override
    public double stepValue() {
        return stepValue;
    }

    @Override
    public int getCartBasketType() {
        return cartBasketType;
    }

    @Override
    public int getGoodsId() {
        return goodsId;
    }

    @Override
    public int getIs_zbz() {
        return is_zbz;
    }

    public void setIs_zbz(int is_zbz) {
        this.is_zbz = is_zbz;
    }
}
