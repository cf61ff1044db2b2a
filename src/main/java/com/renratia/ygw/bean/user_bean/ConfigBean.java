package com.renratia.ygw.bean.user_bean;

/**
 * The app config (common/getConfig), kept by AppConfig.
 */
public class ConfigBean {
    /** The image shown for goods that have none. */
    public String goods_default_imageurl;
}
