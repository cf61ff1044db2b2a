/*
 * Holds four text fields of the salesman's profile, none of them numeric.
 */
package com.renratia.ygw.bean.user_bean;

/**
 * The salesman's info (salesman/salesman_msg): name, code, group and signature.
 */
public class YwyUserInfoBean {
    public String user_name;
    public String code;
    public String group_name;
    public String sign;
}
