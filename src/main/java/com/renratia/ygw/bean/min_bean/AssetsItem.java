/*
 * Holds one asset cell's label and value text, both set together by the constructor.
 */
package com.renratia.ygw.bean.min_bean;

/**
 * One entry of the asset grid: its name (余额, 红包, 积分, 优惠券) and the value shown.
 */
public class AssetsItem {
    public String menuName;
    public String value;

    public AssetsItem(String menuName, String value) {
        this.menuName = menuName;
        this.value = value;
    }
}
