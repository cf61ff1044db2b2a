package com.renratia.ygw.bean.common;

/**
 * A recharge order of the recharge order list.
 */
public class ChongzBean {
}
