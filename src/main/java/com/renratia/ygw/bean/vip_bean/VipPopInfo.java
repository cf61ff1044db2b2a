/*
 * Holds a single boolean flag that decides whether the popup opens.
 */
package com.renratia.ygw.bean.vip_bean;

/**
 * The answer of superMember/getPop: whether to show the VIP purchase popup.
 */
public class VipPopInfo {
    public boolean is_pop;
}
