/*
 * Holds the amount and quantity as text but the buyer count as an int.
 */
package com.renratia.ygw.bean.ywy;

/**
 * One row of the salesman's goods-sales statistics: the goods, its sales amount, the quantity
 * sold and the number of buyers (the three sort fields).
 */
public class XiaoliangBean {
    public String goods_name;
    public String sales_amount;
    public String sales_number;
    public int buyer_number;
}
