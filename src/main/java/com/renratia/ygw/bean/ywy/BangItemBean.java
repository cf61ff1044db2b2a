/*
 * Wraps the ranking data of one row in a nested rank_data object.
 */
package com.renratia.ygw.bean.ywy;

/**
 * One row of a salesman ranking.
 */
public class BangItemBean {
    public BangRankBean rank_data;
}
