/*
 * Holds the salesman's name and phone, both as text.
 */
package com.renratia.ygw.bean.user_bean;

/**
 * The user's salesman (user/info/salesman): name and phone.
 */
public class YwyPhoneBean {
    public String username;
    public String mobile;
}
