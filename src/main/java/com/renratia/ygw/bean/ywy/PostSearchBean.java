/*
 * Holds one list's filter and paging in a single mutable object; a new instance asks for page 1
 * with limit 10 and page_size 20, and leaves type and address_type at 0.
 */
package com.renratia.ygw.bean.ywy;

/**
 * The filter of a searchable list (salesman rankings, sales and commissions, rebates, invoices,
 * live goods). Every field that goes into a request starts non-null.
 */
public class PostSearchBean {
    public String start_time = "";
    public String end_time = "";
    public String edt_string = "";
    public int type;
    public int address_type;
    public int limit = 10;
    public int page = 1;
    public int page_size = 20;
    //排序：asc desc
    public String sortOrder = "";
    //排序字段：0销售额1累计2购买人数
    public String sortField = "";
    public String goods_name = "";
    public String lable = "";
    public String number_sort = "";
    public String total_sort = "";
    //订单号
    public String order_ddh = "";
    //月份
    public String yue_time = "";
}
