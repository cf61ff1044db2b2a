/*
 * Builds fresh GoodsWords objects preset with a columnType, a customizedLabel or both, one static
 * method per combination. Each call returns a new instance, so a caller may change its fields
 * without affecting other callers. Any field a method does not set keeps the default that
 * GoodsWords gives it.
 */
package com.renratia.ygw.tools;

import com.renratia.ygw.bean.common.GoodsWords;

/**
 * 商品词汇工厂
 * 用于创建不同类型的商品词汇对象，支持自定义标签和列类型配置
 * 提供各种预设配置的商品词汇实例创建方法
 */
public class GoodsWordsFactory {

    /**
     * 创建自定义标签6的商品词汇
     * @return 配置了自定义标签6的商品词汇对象
     */
    public static GoodsWords createCustomizedLabel6(){
        // Unlike the builders for labels 1 to 5, this one leaves columnType unset, so it keeps the
        // GoodsWords default.
        GoodsWords goodsWords = new GoodsWords();
        goodsWords.customizedLabel=6;
        return goodsWords;
    }
    /**
     * 创建自定义标签1的商品词汇
     * 配置列类型为0，设置自定义标签为1
     * @return 自定义标签1的商品词汇对象
     */
    public static GoodsWords createCustomizedLabel1(){
        // Labels 1 to 5 all use columnType 0 and differ only in customizedLabel.
        GoodsWords goodsWords=new GoodsWords();
        goodsWords.columnType=0;
        goodsWords.customizedLabel=1;
        return goodsWords;
    }
    /**
     * 创建自定义标签2的商品词汇
     * 配置列类型为0，设置自定义标签为2
     * @return 自定义标签2的商品词汇对象
     */
    public static GoodsWords createCustomizedLabel2(){
        GoodsWords goodsWords=new GoodsWords();
        goodsWords.columnType=0;
        goodsWords.customizedLabel=2;
        return goodsWords;
    }
    /**
     * 创建自定义标签3的商品词汇
     * 配置列类型为0，设置自定义标签为3
     * @return 自定义标签3的商品词汇对象
     */
    public static GoodsWords createCustomizedLabel3(){
        GoodsWords goodsWords=new GoodsWords();
        goodsWords.columnType=0;
        goodsWords.customizedLabel=3;
        return goodsWords;
    }
    /**
     * 创建自定义标签4的商品词汇
     * 配置列类型为0，设置自定义标签为4
     * @return 自定义标签4的商品词汇对象
     */
    public static GoodsWords createCustomizedLabel4(){
        GoodsWords goodsWords=new GoodsWords();
        goodsWords.columnType=0;
        goodsWords.customizedLabel=4;
        return goodsWords;
    }
    /**
     * 创建自定义标签5的商品词汇
     * 配置列类型为0，设置自定义标签为5
     * @return 自定义标签5的商品词汇对象
     */
    public static GoodsWords createCustomizedLabel5(){
        GoodsWords goodsWords=new GoodsWords();
        goodsWords.columnType=0;
        goodsWords.customizedLabel=5;
        return goodsWords;
    }
    /**
     * 创建列类型为8的商品词汇
     * 配置列类型为8，保持默认标签
     * @return 列类型为8的商品词汇对象
     */
    public static GoodsWords createColumnType8(){
        // The builders for column types 8, 4 and 9 leave customizedLabel at its default.
        GoodsWords goodsWords=new GoodsWords();
        goodsWords.columnType=8;
        return goodsWords;
    }
    /**
     * 创建列类型为4的商品词汇
     * 配置列类型为4，保持默认标签
     * @return 列类型为4的商品词汇对象
     */
    public static GoodsWords createColumnType4(){
        GoodsWords goodsWords=new GoodsWords();
        goodsWords.columnType=4;
        return goodsWords;
    }
    /**
     * 创建列类型为9的商品词汇
     * 配置列类型为9，保持默认标签
     * @return 列类型为9的商品词汇对象
     */
    public static GoodsWords createColumnType9(){
        GoodsWords goodsWords=new GoodsWords();
        goodsWords.columnType=9;
        return goodsWords;
    }

    /**
     * 创建默认的商品词汇
     * 配置列类型为0，保持默认标签
     * @return 默认配置的商品词汇对象
     */
    public static GoodsWords createDefaultWords(){
        // This matches the label 1 to 5 builders minus the label: only columnType 0 is set.
        GoodsWords goodsWords=new GoodsWords();
        goodsWords.columnType=0;
        return goodsWords;
    }

}
