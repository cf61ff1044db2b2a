/*
 * Holds a single button message string for display.
 */
package com.renratia.ygw.bean.mod_bean;

public class JoinButBean {
    public String butMsg;
}
