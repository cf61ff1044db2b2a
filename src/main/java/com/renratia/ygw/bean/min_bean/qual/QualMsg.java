/*
 * Qualification expiry entry, as held in QualBean's expiring and expired lists.
 */
package com.renratia.ygw.bean.min_bean.qual;

public class QualMsg {
    public String name;
    public String licenceTime;
    public String value;
}
