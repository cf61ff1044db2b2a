/*
 * One delivery log line holding its time and message text.
 */
package com.renratia.ygw.bean.mod_bean;

public class ExpQsList {
    public String time;
    public String message;
}
