/*
 * Same shape as FanliRoot, kept as its own type for the monthly list, with a generic row type.
 */
package com.renratia.ygw.bean.fanli_bean;

import com.renratia.ygw.bean.base.PageResult;

/**
 * A page of monthly rebate details (rebate/byMonth) with the total rebate of the filter.
 */
public class FanliYueRoot<T> {
    public PageResult<T> data;
    public String rebateAmountAll;
}
