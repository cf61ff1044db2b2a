/*
 * Extends the goods model with the fields only the detail page needs, each exposed read-only
 * through a getter with no setter. Attributes come in two shapes: desc as raw key-value maps and
 * desc_r as GoodsDetailDesc entries. The nested full-gift combination is Serializable, and its
 * item list holds plain Goods rather than GoodsDetail.
 */
package com.renratia.ygw.bean.home_bean;

import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.bean.goods.GoodsDetailDesc;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A goods with its detail-page data: pictures, video, attributes and its full-gift combination.
 */
public class GoodsDetail extends Goods {
    private String mly;
    private String video;
    private String cover;
    private List<Goods.Img> pictures;
    private List<Map<String, String>> desc;
    private List<GoodsDetailDesc> desc_r;
    private FullCombination full_combination_info;

    public String getMly() {
        return mly;
    }

    public String getVideo() {
        return video;
    }

    public String getCover() {
        return cover;
    }

    public List<Goods.Img> getPictures() {
        return pictures;
    }

    public List<Map<String, String>> getDesc() {
        return desc;
    }

    public List<GoodsDetailDesc> getDesc_r() {
        return desc_r;
    }

    public FullCombination getFull_combination_info() {
        return full_combination_info;
    }

    /**
     * The full-gift combination the goods belongs to: its name, description and goods.
     */
    public static class FullCombination implements Serializable {
        public String name;
        public String describe;
        /**
         * Plain Goods, so each member carries only the list-level fields and none of the
         * detail-page ones.
         */
        public List<Goods> item;
    }
}
