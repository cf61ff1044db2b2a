/*
 * Freight schedule: order and expected time strings plus a list of delivery lines.
 */
package com.renratia.ygw.bean.mod_bean;

import java.util.List;

public class XluBean {
    public String order_time;
    public String expected_time;
    public List<XluLineBean> freight_line;
}
