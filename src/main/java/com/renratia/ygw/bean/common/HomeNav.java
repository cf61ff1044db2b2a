/*
 * Serializable, with upper-case public fields. TYPE decides which of PACKAGE_ID, CATEGORY_ID and
 * SPECIAL_DISTRICT_ID applies.
 */
package com.renratia.ygw.bean.common;

import java.io.Serializable;

/**
 * A top tab of the home page. TYPE 0 lists a goods package, 1 a category, others a DIY zone.
 */
public class HomeNav implements Serializable {
    public String NAME;
    public int TYPE;
    public int PACKAGE_ID;
    public int CATEGORY_ID;
    public int SPECIAL_DISTRICT_ID;
}
