/*
 * Pairs one promotion's id with the ids of every gift chosen for it.
 */
package com.renratia.ygw.bean.place_bean;

import java.util.List;

/**
 * The gifts chosen for one full-gift promotion, as sent with the order.
 */
public class GiftPost {
    public int full_combination_id;
    public List<Integer> gift_id;
}
