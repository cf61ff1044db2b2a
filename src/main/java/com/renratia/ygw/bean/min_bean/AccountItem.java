/*
 * Keeps the account id as a string, beside its user name.
 */
package com.renratia.ygw.bean.min_bean;

/**
 * One of the user's accounts (user/common/multipleList).
 */
public class AccountItem {
    public String id;
    public String username;
}
