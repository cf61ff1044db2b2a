/*
 * Groups a scheme's text and type with its bonus tiers, which are held in prize.
 */
package com.renratia.ygw.bean.rec_bean;

import java.util.List;

/**
 * A recharge scheme (rechargeIndex): its name, description, type and bonus tiers.
 */
public class RecBean {
    public String name;
    public String des;
    public int type;
    public List<RecListBean> prize;
}
