package com.renratia.ygw.bean.common;

/**
 * A flash-sale goods whose stock is asked for.
 */
public class FlashGoods {
}
