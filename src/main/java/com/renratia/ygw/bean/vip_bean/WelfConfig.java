package com.renratia.ygw.bean.vip_bean;

/**
 * The VIP pay config (pay/config); AppConfig keeps it, and its presence lets the VIP benefits
 * popup open.
 */
public class WelfConfig {
}
