/*
 * Holds a message, an image string and an integer pan_no.
 */
package com.renratia.ygw.bean.pay_bean;

public class ChoujiangBean {
    public String msg;
    public String img;
    public int pan_no;
}
