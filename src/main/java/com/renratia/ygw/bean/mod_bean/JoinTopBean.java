package com.renratia.ygw.bean.mod_bean;

/**
 * Empty class; nothing is stored on an instance.
 */
public class JoinTopBean {
}
