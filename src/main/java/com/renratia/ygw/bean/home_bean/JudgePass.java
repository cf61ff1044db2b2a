/*
 * Holds the flag as an int, beside the message it controls.
 */
package com.renratia.ygw.bean.home_bean;

/**
 * The home page's notice check: is_tag 1 means msg is shown.
 */
public class JudgePass {
    public int is_tag;
    public String msg;
}
