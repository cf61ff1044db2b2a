/*
 * Holds the entry's name and its from text, both as strings.
 */
package com.renratia.ygw.bean.ywy;

/**
 * A ranking entry's name and where it is from.
 */
public class BangRankBean {
    public String name;
    public String from;
}
