/*
 * Holds the goods text, the label code and both commission terms; the baseline and the scales are
 * strings, while the two commission_number fields are doubles.
 */
package com.renratia.ygw.bean.ywy;

/**
 * One commission goods: the goods, its label (0, 1 or 2) and the salesman's and master's
 * commission terms.
 */
public class TichengBean {
    public String picture;
    public String goods_name;
    public String manufacturer_name;
    public String specification;
    public int lable;
    public String salesamount_baseline;
    public String salesamount_scale_salesman;
    public String salesamount_scale_master;
    public double commission_number_salesman;
    public double commission_number_master;
}
