/*
 * Public fields only. The reason and destination codes are strings, so "1" is text, not an int.
 */
package com.renratia.ygw.bean.common;

/**
 * A refund of an order: why ("1" short delivery, "2" cancel, "3" return), the amount and where it
 * went ("1"/"2" original way, "3" balance).
 */
public class RefundDel {
    public String refundFrom;
    public double refundAmount;
    public String refundType;
}
