/*
 * Single-field configuration holder; the field's own comment gives its purpose.
 */
package com.renratia.ygw.bean.mod_bean;

public class GdelConfigBean {
    public String buy_after_imageurl;  //评价后获得红包的弹框背景图url
}
