/*
 * Holds one product record as a Serializable bean and exposes it through IGood, mostly as plain
 * field reads. A few IGood methods derive a value instead: getImg takes the first Img's thumbnail
 * or falls back to picture, getMaxNum turns a negative maximum into 9999999, and getMiddleNum and
 * getPieceNum replace non-positive pack sizes with fallbacks. Several fields are read under two
 * names, such as quantity by getStockNum and getQuantity, and id by getId and getGoodsId, so one
 * setter call changes both results. The nested Img type picks between thumbnail and watermark,
 * each standing in for the other.
 */
package com.renratia.ygw.bean.goods;

import android.text.TextUtils;

import com.renratia.ygw.bean.base.LadderPrice;
import com.renratia.ygw.bean.base.PopAddBean;
import com.renratia.ygw.bean.home_bean.GoodsZkBean;

import java.io.Serializable;
import java.util.List;

/**
 * Every setter stores its argument as given, with no checks. Adjustments happen only when a value
 * is read, in getters such as getMaxNum, getMiddleNum, getPieceNum, getHd_class and getImg.
 */
public class Goods implements IGood, Serializable {
    /**
     * Returned by both getId and getGoodsId.
     */
    private int id;
    private String name;                                   //商品名称
    private String specification;                          //商品规格
    private String dosageForm;                             //剂型
    /**
     * Read by both getStockNum and getQuantity, so setQuantity changes both results.
     */
    private double quantity;                               //普通商品库存
    private double ac_price;                               //特价促销
    private int ac_type;
    private double marketPrice;                            //市场价
    /**
     * Kept as text, unlike the double price fields; getBuyPrice turns a null here into the text
     * "null".
     */
    private String sellingPrice;                           //特价
    private double initializeSellingPrice;                 //原价
    private String unit;                                   //单位
    private String unitR;
    private String logo;                                   //logo
    /**
     * Second choice for getImg, used only when list is null or empty; if this is also null or
     * empty, getImg returns an empty string.
     */
    private String picture;
    private String manufacturerName;
    private String manufacturerShortName;
    private String description;
    private String kx_msg;
    private int can_change_price;                          //是否可以改价 0-不能 1-可以
    private int low_falg;                                  //低价标识
    private int fixed_buy;                                 //固定购买
    private int ms_number;                                 //固定购买的起始购买量
    private int ms_quantity;                               //固定购买的倍增量
    private int salesVolume;                               //销量
    private int favoriteStatus;                            //收藏状态
    private boolean special_drugs;                         //特殊药品标识
    private int category;                                  //是否是医疗使用（1是0否）
    private int otc;                                       //处方药/OTC
    private int chineseHerb;                               //是否是中草药
    private String article_number;                         //货号
    private String origin;                                 //产地标识
    private String bar_code;                               //条码号
    private String productionDate;                         //生产日期
    private int expirationStatus;                          //过期类型
    /**
     * Also returned by getDateTime.
     */
    private String expirationDate;                         //过期时间
    private int relationId;
    private List<String> label;                            //标签
    private DiffInfo promotionInfo;
    private double promotionPrice;
    /**
     * Read by both promotionType and getPromotionType.
     */
    private int promotionType;
    /**
     * Read by both promotionMaximum and getPromotionMaximum; promotionMaximumNew is a separate
     * field with its own accessors.
     */
    private double promotionMaximum;
    private double promotionMaximumNew;
    private int yb_leixin;                                 //对应1(甲)和2(乙)，3(城镇)
    private double salesman_price;                         //业务员价
    private String giftDesc;                               //赠品描述
    private String giftRule;                               //赠品规则
    private double giftPrice;
    private List<LadderPrice> tieredPricingList;           //梯度价格
    private PopAddBean addBean;                            //优惠品选择的规格
    private int is_zbz;                                    //是否是赠买赠
    private String after_discount_price;
    private List<String> goodsTag;
    private List<String> goodsLabel;
    private int goodsStatus;                               //商品商家旗舰店商家状态 2上架 1下架
    private String couponMsg;
    private String brandName;
    private boolean kxPriceEnable;
    private boolean priceEnable;
    /**
     * May hold null until getHd_class is first called, which replaces a null or empty value with
     * "" and stores it back.
     */
    private String hd_class;
    /**
     * Exposed under two names, getRestriction and the IGood method Restriction.
     */
    private int restriction;
    private String zl_file_name;
    private List<GoodsInfoMsg> activity_discount_info;
    private List<GoodsInfoMsg> activity_combination_info;
    private boolean goodsPackageTag;
    private String salesmanCombinationMessage;
    private boolean showCheck;
    private boolean showUnit;
    private boolean check;
    /**
     * Boxed, so unboxing it into a double while it is null throws a NullPointerException.
     */
    private Double couponPrice;                            //满减后的金额，只有在加车的时候才赋值，其他情况下为null
    /**
     * Returned unchanged by both getMinNum and getMinimum.
     */
    private double minimum;                                //起购量
    /**
     * Only getMaxNum reads a negative value as unlimited; getBuyMax and getMaximum return the
     * stored value, negatives included.
     */
    private double maximum;                                //限购量
    private int pt_minimum;                                //拼团商品起订量
    private int pt_maximum;                                //拼团商品限购量
    private int brandId;                                   //品牌id
    /**
     * Boxed, so it stays null until set, unlike the double price fields, which default to 0.
     */
    private Double retailPrice;                            // 零售价
    /**
     * Separate from minimum; getMinNum reads minimum, not this field.
     */
    private double initializeMinimum;
    /**
     * A value of 0 or less makes getPieceNum fall back to getMiddleNum.
     */
    private double piece;
    /**
     * A value of 0 or less makes getMiddleNum return 1.
     */
    private double packages;
    private double franchisePrice;

    private int itemSize;
    private String type;
    /**
     * Also returned by the IGood method getCartBasketType.
     */
    private int cartBasketType;                                // 购物车渲染类型
    private double cartBasketCount;                            // 购物车组合套装件数
    private int goods_type;
    private int pt_buy_number_actual;                            // 拼团成功 用户实际购买量
    private int pt_people_number_virtual;                        // 拼团 虚拟成团人数
    private int pt_quantity_virtual;                            // 拼团 虚拟库存
    private int pt_people_number;
    private int pt_people_number_actual;
    private String promotionPreTime;                            //活动预告时间
    private String marketingAuthorizationHolder;
    /**
     * Only the first element feeds getImg; later elements can be reached only through getList.
     */
    private List<Img> list;
    private int hasVideo;                                        //是否有直播间
    private GoodsLive hongbaoVideo;                            //直播间信息
    private String fullCombinationId;                            //组合销售查询ID
    private int combinationSaleId;                            //组合销售ID
    private String combinationSaleName;
    private String combinationSaleStatus;
    private double couponDiscount;
    private double couponDiscountPercent;
    private double mnum;                                    // 多包装
    private String country_code;                            // 国家id
    private double currentNum;
    private String licenseNumber;
    /**
     * Returned unchanged by both the IGood method stepValue and getStepValue.
     */
    private double stepValue;
    private String ybPrice;
    private int inVogueCoin;                               // 红包码牌库存
    private int inVogueQuantity;                           // 红包码牌已经绑定量
    private String inVogueDesc;                            // 红包码牌活动描述
    private String combinationSaleDescription;
    private GoodsZkBean ladanInfo;
    private String single_reduce_info;

    private String goodsRebateRule;


    /**
     * Returns quantity unclamped, so zero or negative stock reaches IGood callers as stored.
     */
    @Override
    public double getStockNum() {
        return quantity;
    }

    /**
     * Appending "" returns sellingPrice itself when it is set and the text "null" when it is null,
     * so this never returns a null reference.
     */
    @Override
    public String getBuyPrice() {
        return sellingPrice + "";
    }

    /**
     * Returns maximum as stored, negatives included; compare getMaxNum, which maps negatives to
     * 9999999.
     */
    @Override
    public double getBuyMax() {
        return maximum;
    }

    @Override
    public int getCartBasketType() {
        return cartBasketType;
    }

    /**
     * Each getter prefers its own field and falls back to the other when its own is null or empty,
     * so one filled field serves both. If both are empty, the result is the other field's raw
     * value, which may be null or "".
     */
    public static class Img implements Serializable {
        private String thumbnail;
        private String watermark;

        /**
         * Example: thumbnail "" with watermark "w.png" gives "w.png"; thumbnail "t.png" gives
         * "t.png" whatever watermark holds.
         */
        public String getThumbnail() {
            if (TextUtils.isEmpty(thumbnail)) {
                return watermark;
            } else {
                return thumbnail;
            }
        }

        /**
         * Mirror of getThumbnail: a null or empty watermark yields thumbnail instead.
         */
        public String getWatermark() {
            if (TextUtils.isEmpty(watermark)) {
                return thumbnail;
            } else {
                return watermark;
            }
        }

        /**
         * Also the fallback for getWatermark when watermark is null or empty.
         */
        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        /**
         * Also the fallback for getThumbnail when thumbnail is null or empty.
         */
        public void setWatermark(String watermark) {
            this.watermark = watermark;
        }
    }

    /**
     * May return null when never set; check before unboxing.
     */
    public Double getRetailPrice() {
        return retailPrice;
    }

    /**
     * Accepts null, which getRetailPrice then returns as is.
     */
    public void setRetailPrice(Double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Independent of showCheck; setting one flag leaves the other unchanged.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    public Double getCouponPrice() {
        return couponPrice;
    }

    /**
     * Accepts null to clear the value.
     */
    public void setCouponPrice(Double couponPrice) {
        this.couponPrice = couponPrice;
    }

    @Override
    public int getIs_zbz() {
        return is_zbz;
    }

    /**
     * Also the value of the IGood method getIs_zbz.
     */
    public void setIs_zbz(int is_zbz) {
        this.is_zbz = is_zbz;
    }

    public int getLow_falg() {
        return low_falg;
    }

    public void setLow_falg(int low_falg) {
        this.low_falg = low_falg;
    }

    /**
     * Same field as getStockNum.
     */
    public double getQuantity() {
        return quantity;
    }

    /**
     * Also changes getStockNum.
     */
    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public int getItemSize() {
        return itemSize;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    @Override
    public String getManufacturerName() {
        return manufacturerName;
    }

    public String getSingle_reduce_info() {
        return single_reduce_info;
    }

    public void setSingle_reduce_info(String single_reduce_info) {
        this.single_reduce_info = single_reduce_info;
    }

    public GoodsZkBean getLadanInfo() {
        return ladanInfo;
    }

    public void setLadanInfo(GoodsZkBean ladanInfo) {
        this.ladanInfo = ladanInfo;
    }

    public int getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public String getArticle_number() {
        return article_number;
    }

    public void setArticle_number(String article_number) {
        this.article_number = article_number;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public int getExpirationStatus() {
        return expirationStatus;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public String getCouponMsg() {
        return couponMsg;
    }

    public void setCouponMsg(String couponMsg) {
        this.couponMsg = couponMsg;
    }

    public boolean isGoodsPackageTag() {
        return goodsPackageTag;
    }

    public void setGoodsPackageTag(boolean goodsPackageTag) {
        this.goodsPackageTag = goodsPackageTag;
    }

    public String getSalesmanCombinationMessage() {
        return salesmanCombinationMessage;
    }

    public void setSalesmanCombinationMessage(String salesmanCombinationMessage) {
        this.salesmanCombinationMessage = salesmanCombinationMessage;
    }

    public List<GoodsInfoMsg> getActivity_combination_info() {
        return activity_combination_info;
    }

    public void setActivity_combination_info(List<GoodsInfoMsg> activity_combination_info) {
        this.activity_combination_info = activity_combination_info;
    }

    public List<GoodsInfoMsg> getActivity_discount_info() {
        return activity_discount_info;
    }

    public void setActivity_discount_info(List<GoodsInfoMsg> activity_discount_info) {
        this.activity_discount_info = activity_discount_info;
    }

    public String getZl_file_name() {
        return zl_file_name;
    }

    public void setZl_file_name(String zl_file_name) {
        this.zl_file_name = zl_file_name;
    }

    public int getRestriction() {
        return restriction;
    }

    @Override
    public boolean isPriceEnable() {
        return priceEnable;
    }

    /**
     * Changes the IGood method isPriceEnable; kxPriceEnable is a separate flag set by
     * setKxPriceEnable.
     */
    public void setPriceEnable(boolean priceEnable) {
        this.priceEnable = priceEnable;
    }

    public void setKxPriceEnable(boolean kxPriceEnable) {
        this.kxPriceEnable = kxPriceEnable;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSpecification() {
        return specification;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public boolean isKxPriceEnable() {
        return kxPriceEnable;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    /**
     * Passing null makes getSellingPrice return null while getBuyPrice returns the text "null".
     */
    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public double getInitializeSellingPrice() {
        return initializeSellingPrice;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    public String getLogo() {
        return logo;
    }

    public String getDescription() {
        return description;
    }

    public String getKx_msg() {
        return kx_msg;
    }

    public void setKx_msg(String kx_msg) {
        this.kx_msg = kx_msg;
    }

    public List<String> getGoodsTag() {
        return goodsTag;
    }

    public String getAfter_discount_price() {
        return after_discount_price;
    }

    public int getCombinationSaleId() {
        return combinationSaleId;
    }

    public String getCombinationSaleName() {
        return combinationSaleName;
    }

    public String getFullCombinationId() {
        return fullCombinationId;
    }

    public void setFullCombinationId(String fullCombinationId) {
        this.fullCombinationId = fullCombinationId;
    }

    public double getCouponDiscount() {
        return couponDiscount;
    }

    public double getCouponDiscountPercent() {
        return couponDiscountPercent;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    /**
     * Order matters: a non-empty list wins even when its first Img gives null or an empty string,
     * because picture is then never checked. Example: an empty list with picture "p.jpg" gives
     * "p.jpg"; a null list with a null picture gives "".
     */
    @Override
    public String getImg() {
        // The size check guards get(0) against an IndexOutOfBoundsException on an empty list.
        if (list != null && list.size() > 0) {
            return list.get(0).getThumbnail();
        } else if (!TextUtils.isEmpty(picture)) {
            return picture;
        }
        // Returns an empty string rather than null when neither source has a value.
        return "";
    }


    /**
     * Returns stepValue unchanged; it is 0 if never set, since double fields default to 0.
     */
    @Override
    public double stepValue() {
        return stepValue;
    }

    /**
     * Returns minimum unchanged, so zero or negative values reach callers as stored.
     */
    @Override
    public double getMinNum() {
        return minimum;
    }

    /**
     * Example: maximum -1 gives 9999999, maximum 0 gives 0 and maximum 50 gives 50. Only strictly
     * negative values are widened.
     */
    @Override
    public double getMaxNum() {
        if (maximum < 0) {
            return 9999999;
        }
        return maximum;
    }

    /**
     * Example: packages 0 or -3 gives 1, and packages 12 gives 12, so a zero or negative pack size
     * never reaches callers.
     */
    @Override
    public double getMiddleNum() {
        return packages <= 0 ? 1 : packages;
    }

    /**
     * A two-step fallback through getMiddleNum. Example: piece 24 gives 24; piece 0 with packages
     * 12 gives 12; piece 0 with packages 0 gives 1.
     */
    @Override
    public double getPieceNum() {
        return piece <= 0 ? getMiddleNum() : piece;
    }

    public int getChineseHerb() {
        return chineseHerb;
    }

    public void setChineseHerb(int chineseHerb) {
        this.chineseHerb = chineseHerb;
    }

    public int getOtc() {
        return otc;
    }

    public String getManufacturerShortName() {
        return manufacturerShortName;
    }

    public String getYbPrice() {
        return ybPrice;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getPromotionPreTime() {
        return promotionPreTime;
    }

    public int getPt_buy_number_actual() {
        return pt_buy_number_actual;
    }

    public int getPt_people_number_virtual() {
        return pt_people_number_virtual;
    }

    public int getPt_quantity_virtual() {
        return pt_quantity_virtual;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public boolean isSpecial_drugs() {
        return special_drugs;
    }

    public List<String> getGoodsLabel() {
        return goodsLabel;
    }

    public boolean isShowUnit() {
        return showUnit;
    }

    public void setShowUnit(boolean showUnit) {
        this.showUnit = showUnit;
    }

    public int getMs_quantity() {
        return ms_quantity;
    }

    public int getHasVideo() {
        return hasVideo;
    }

    public int getId() {
        return id;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public double getMnum() {
        return mnum;
    }

    public int getFixed_buy() {
        return fixed_buy;
    }

    public String getCountry_code() {
        return country_code;
    }

    /**
     * Null is accepted here and becomes "" on the next getHd_class call.
     */
    public void setHd_class(String hd_class) {
        this.hd_class = hd_class;
    }

    public int getMs_number() {
        return ms_number;
    }

    public int getPt_maximum() {
        return pt_maximum;
    }

    public int getPt_people_number() {
        return pt_people_number;
    }

    public int getPt_people_number_actual() {
        return pt_people_number_actual;
    }

    public String getPicture() {
        return picture;
    }

    public List<String> getLabel() {
        return label;
    }

    public int getYb_leixin() {
        return yb_leixin;
    }

    public double getInitializeMinimum() {
        return initializeMinimum;
    }

    public void setInitializeSellingPrice(double initializeSellingPrice) {
        this.initializeSellingPrice = initializeSellingPrice;
    }

    public double getSalesman_price() {
        return salesman_price;
    }

    public List<LadderPrice> getTieredPricingList() {
        return tieredPricingList;
    }

    public String getGoodsRebateRule() {
        return goodsRebateRule;
    }

    public void setTieredPricingList(List<LadderPrice> tieredPricingList) {
        this.tieredPricingList = tieredPricingList;
    }

    public PopAddBean getAddBean() {
        return addBean;
    }

    public void setAddBean(PopAddBean addBean) {
        this.addBean = addBean;
    }

    public int getPt_minimum() {
        return pt_minimum;
    }

    public double getPiece() {
        return piece;
    }

    public double getPackages() {
        return packages;
    }

    public void setAc_price(double ac_price) {
        this.ac_price = ac_price;
    }

    public void setInitializeMinimum(double initializeMinimum) {
        this.initializeMinimum = initializeMinimum;
    }

    /**
     * Same field as getRestriction, so setRestriction changes both.
     */
    @Override
    public int Restriction() {
        return restriction;
    }

    /**
     * Reading changes state: a null or empty hd_class is replaced by "" and stored, so later reads
     * and serialization see "" rather than null.
     */
    public String getHd_class() {
        if (TextUtils.isEmpty(hd_class)) {
            hd_class = "";
        }
        return hd_class;
    }

    public DiffInfo getPromotionInfo() {
        return promotionInfo;
    }

    /**
     * Same value as getPromotionType.
     */
    @Override
    public int promotionType() {
        return promotionType;
    }

    public double getMinimum() {
        return minimum;
    }

    public double getMaximum() {
        return maximum;
    }

    public String getType() {
        return type;
    }

    /**
     * Same value as getPromotionMaximum; promotionMaximumNew is not read here.
     */
    @Override
    public double promotionMaximum() {
        return promotionMaximum;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public String getUnitR() {
        return unitR;
    }

    public double getFranchisePrice() {
        return franchisePrice;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public String getInVogueDesc() {
        return inVogueDesc;
    }

    public int getInVogueQuantity() {
        return inVogueQuantity;
    }

    public int getInVogueCoin() {
        return inVogueCoin;
    }

    public String getCombinationSaleDescription() {
        return combinationSaleDescription;
    }

    public void setCombinationSaleDescription(String combinationSaleDescription) {
        this.combinationSaleDescription = combinationSaleDescription;
    }

    public double getCartBasketCount() {
        return cartBasketCount;
    }

    public void setCartBasketCount(double cartBasketCount) {
        this.cartBasketCount = cartBasketCount;
    }

    public double getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(double currentNum) {
        this.currentNum = currentNum;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public double getAc_price() {
        return ac_price;
    }

    public int getAc_type() {
        return ac_type;
    }

    public void setAc_type(int ac_type) {
        this.ac_type = ac_type;
    }

    public String getBar_code() {
        return bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public int getCan_change_price() {
        return can_change_price;
    }

    public void setCan_change_price(int can_change_price) {
        this.can_change_price = can_change_price;
    }

    /**
     * Also changes the IGood method getCartBasketType.
     */
    public void setCartBasketType(int cartBasketType) {
        this.cartBasketType = cartBasketType;
    }

    public String getCombinationSaleStatus() {
        return combinationSaleStatus;
    }

    public void setCombinationSaleStatus(String combinationSaleStatus) {
        this.combinationSaleStatus = combinationSaleStatus;
    }

    public void setCombinationSaleId(int combinationSaleId) {
        this.combinationSaleId = combinationSaleId;
    }

    public void setCombinationSaleName(String combinationSaleName) {
        this.combinationSaleName = combinationSaleName;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCouponDiscount(double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public void setCouponDiscountPercent(double couponDiscountPercent) {
        this.couponDiscountPercent = couponDiscountPercent;
    }

    /**
     * Returns expirationDate, the same value as getExpirationDate; productionDate is not used
     * here.
     */
    @Override
    public String getDateTime() {
        return expirationDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Also changes getDateTime.
     */
    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExpirationStatus(int expirationStatus) {
        this.expirationStatus = expirationStatus;
    }

    public void setFixed_buy(int fixed_buy) {
        this.fixed_buy = fixed_buy;
    }

    public void setFranchisePrice(double franchisePrice) {
        this.franchisePrice = franchisePrice;
    }

    public String getGiftDesc() {
        return giftDesc;
    }

    public void setGiftDesc(String giftDesc) {
        this.giftDesc = giftDesc;
    }

    public double getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(double giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getGiftRule() {
        return giftRule;
    }

    public void setGiftRule(String giftRule) {
        this.giftRule = giftRule;
    }

    /**
     * Same field as getId, so setId changes both.
     */
    @Override
    public int getGoodsId() {
        return id;
    }

    public void setGoodsLabel(List<String> goodsLabel) {
        this.goodsLabel = goodsLabel;
    }

    public void setGoodsRebateRule(String goodsRebateRule) {
        this.goodsRebateRule = goodsRebateRule;
    }

    public void setGoodsTag(List<String> goodsTag) {
        this.goodsTag = goodsTag;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    public void setHasVideo(int hasVideo) {
        this.hasVideo = hasVideo;
    }

    public GoodsLive getHongbaoVideo() {
        return hongbaoVideo;
    }

    public void setHongbaoVideo(GoodsLive hongbaoVideo) {
        this.hongbaoVideo = hongbaoVideo;
    }

    /**
     * Also changes getGoodsId.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setInVogueCoin(int inVogueCoin) {
        this.inVogueCoin = inVogueCoin;
    }

    public void setInVogueDesc(String inVogueDesc) {
        this.inVogueDesc = inVogueDesc;
    }

    public void setInVogueQuantity(int inVogueQuantity) {
        this.inVogueQuantity = inVogueQuantity;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    /**
     * Returns the stored list itself, so changes made through it also change what getImg returns.
     */
    public List<Img> getList() {
        return list;
    }

    /**
     * Stores the given list as is; a null or empty list makes getImg fall back to picture.
     */
    public void setList(List<Img> list) {
        this.list = list;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Also the value of the IGood method getManufacturerName; manufacturerShortName is a separate
     * field.
     */
    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public void setManufacturerShortName(String manufacturerShortName) {
        this.manufacturerShortName = manufacturerShortName;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public String getMarketingAuthorizationHolder() {
        return marketingAuthorizationHolder;
    }

    public void setMarketingAuthorizationHolder(String marketingAuthorizationHolder) {
        this.marketingAuthorizationHolder = marketingAuthorizationHolder;
    }

    /**
     * A negative value makes getMaxNum report 9999999, while getBuyMax and getMaximum still return
     * the negative.
     */
    public void setMaximum(double maximum) {
        this.maximum = maximum;
    }

    /**
     * Changes getMinNum and getMinimum together; initializeMinimum keeps its own value.
     */
    public void setMinimum(double minimum) {
        this.minimum = minimum;
    }

    public void setMnum(double mnum) {
        this.mnum = mnum;
    }

    public void setMs_number(int ms_number) {
        this.ms_number = ms_number;
    }

    public void setMs_quantity(int ms_quantity) {
        this.ms_quantity = ms_quantity;
    }

    /**
     * Also the value of the IGood method getName.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOtc(int otc) {
        this.otc = otc;
    }

    /**
     * A value of 0 or less makes getMiddleNum report 1, and getPieceNum too when piece is also 0
     * or less.
     */
    public void setPackages(double packages) {
        this.packages = packages;
    }

    /**
     * Affects getImg only while list is null or empty.
     */
    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * A value of 0 or less makes getPieceNum defer to getMiddleNum.
     */
    public void setPiece(double piece) {
        this.piece = piece;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public void setPromotionInfo(DiffInfo promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public double getPromotionMaximum() {
        return promotionMaximum;
    }

    /**
     * Changes promotionMaximum and getPromotionMaximum together; setPromotionMaximumNew writes a
     * different field.
     */
    public void setPromotionMaximum(double promotionMaximum) {
        this.promotionMaximum = promotionMaximum;
    }

    public double getPromotionMaximumNew() {
        return promotionMaximumNew;
    }

    public void setPromotionMaximumNew(double promotionMaximumNew) {
        this.promotionMaximumNew = promotionMaximumNew;
    }

    public void setPromotionPreTime(String promotionPreTime) {
        this.promotionPreTime = promotionPreTime;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public int getPromotionType() {
        return promotionType;
    }

    /**
     * Changes both promotionType and getPromotionType.
     */
    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public void setPt_buy_number_actual(int pt_buy_number_actual) {
        this.pt_buy_number_actual = pt_buy_number_actual;
    }

    public void setPt_maximum(int pt_maximum) {
        this.pt_maximum = pt_maximum;
    }

    public void setPt_minimum(int pt_minimum) {
        this.pt_minimum = pt_minimum;
    }

    public void setPt_people_number(int pt_people_number) {
        this.pt_people_number = pt_people_number;
    }

    public void setPt_people_number_actual(int pt_people_number_actual) {
        this.pt_people_number_actual = pt_people_number_actual;
    }

    public void setPt_people_number_virtual(int pt_people_number_virtual) {
        this.pt_people_number_virtual = pt_people_number_virtual;
    }

    public void setPt_quantity_virtual(int pt_quantity_virtual) {
        this.pt_quantity_virtual = pt_quantity_virtual;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    /**
     * Changes both getRestriction and Restriction.
     */
    public void setRestriction(int restriction) {
        this.restriction = restriction;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public void setSalesman_price(double salesman_price) {
        this.salesman_price = salesman_price;
    }

    public void setSpecial_drugs(boolean special_drugs) {
        this.special_drugs = special_drugs;
    }

    /**
     * Also the value of the IGood method getSpecification.
     */
    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public double getStepValue() {
        return stepValue;
    }

    /**
     * Changes both getStepValue and the IGood method stepValue.
     */
    public void setStepValue(double stepValue) {
        this.stepValue = stepValue;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Changes the IGood method getUnit; unitR is a separate field with its own setter.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitR(String unitR) {
        this.unitR = unitR;
    }

    public void setYbPrice(String ybPrice) {
        this.ybPrice = ybPrice;
    }

    public void setYb_leixin(int yb_leixin) {
        this.yb_leixin = yb_leixin;
    }

}
