/*
 * Empty class declaring no fields or methods, so instances carry no data.
 */
package com.renratia.ygw.bean.mod_bean;

public class JoinBean {
}
