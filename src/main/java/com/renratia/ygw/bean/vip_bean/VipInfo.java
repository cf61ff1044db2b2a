package com.renratia.ygw.bean.vip_bean;

/**
 * The user's VIP (super member) info (superMember/vipInfo), handed to VipManager.
 */
public class VipInfo {
}
