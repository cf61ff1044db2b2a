/*
 * Generic over the row type, so the same wrapper holds any page; rebateAmountAll is a string
 * total.
 */
package com.renratia.ygw.bean.fanli_bean;

import com.renratia.ygw.bean.base.PageResult;

/**
 * A page of rebate details (rebate/byNo, rebate/byNow) with the total rebate of the filter.
 */
public class FanliRoot<T> {
    public PageResult<T> data;
    public String rebateAmountAll;
}
