/*
 * Supplies the coupon-package order list to the shared paged list group. createAdapter starts it
 * with an empty adapter and load-more is switched on. loadPage requests the given page; on code
 * 200 it hands the rows with the current and last page numbers to setPageData, and on any other
 * code it shows the server message.
 */
package com.renratia.ygw.main.page_min.coupon_order.view;

import android.content.Context;
import android.util.AttributeSet;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.base.xxbase.BaseLitsViewGroup;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.coupon.CouponShopOrder;
import com.renratia.ygw.tools.ErrorHandler;

import coupon.CouponAdapter;

import java.util.ArrayList;

import callback.ApiCallback;

import com.renratia.ygw.bean.base.PageResult;

import com.chad.library.adapter.base.BaseQuickAdapter;

import api.request.MallApiRequests;

public class CouporListView extends BaseLitsViewGroup {

    public CouporListView(Context context) {
        super(context);
    }

    public CouporListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouporListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Starts empty; rows arrive only through setPageData in loadPage.
        return new CouponAdapter(new ArrayList<>());
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void loadPage(int pageNumber) {
        // Both callbacks call stopLoading first, so the refresh indicator stops whether the
        // request fails or succeeds.
        MallApiRequests.couponPackageOrderList(pageNumber).submit(new ApiCallback<ResponseData<PageResult<CouponShopOrder>> >() {
            @Override
            public void onError(ERR err) {
                stopLoading();
            }

            @Override
            public void onSuccess(ResponseData<PageResult<CouponShopOrder>> data) {
                stopLoading();
                // Only code 200 passes rows on; any other code shows getMessage and leaves the
                // list as it was.
                if(data.getCode() == 200){
                    setPageData(data.getContent().data, data.getContent().current_page, data.getContent().last_page);
                }else{
                    ErrorHandler.showError(data.getMessage());
                }
            }
        });
    }
}
