/*
 * Shows recharge orders as a paged list built on BaseLitsViewGroup. The base class calls loadPage
 * with a page number; loadPage requests that page and passes the rows and page bounds to
 * setPageData. A failed request or a non-200 code shows an empty list with page values 0 and 0.
 * Every path calls stopLoading.
 */
package com.renratia.ygw.main.page_min.chongz_order;

import android.content.Context;
import android.util.AttributeSet;

import adapter.ChongzAdapter;

import api.request.MallApiRequests;

import com.chad.library.adapter.base.BaseQuickAdapter;

import callback.ApiCallback;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.base.xxbase.BaseLitsViewGroup;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.common.ChongzBean;
import com.renratia.ygw.tools.ErrorHandler;

import java.util.ArrayList;

import com.renratia.ygw.bean.base.PageResult;

public class ChongzListView extends BaseLitsViewGroup {

    public ChongzListView(Context context) {
        super(context);
    }

    public ChongzListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChongzListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter starts empty; rows arrive later through setPageData.
        return new ChongzAdapter(new ArrayList<>());
    }

    @Override
    protected void loadPage(int pageNumber) {
        MallApiRequests.rechargeOrderList(pageNumber).submit(new ApiCallback<ResponseData<PageResult<ChongzBean>>>() {
            @Override
            public void onError(ERR err) {
                // A network error clears the list without any message, unlike the non-200 branch
                // below, which shows the server message.
                ChongzListView.this.setIsEmpty(true);
                ChongzListView.this.setPageData(new ArrayList<ChongzBean>(), 0, 0);
                ChongzListView.this.stopLoading();
            }

            @Override
            public void onSuccess(ResponseData<PageResult<ChongzBean>> data) {
                // Loading stops before the code is checked, so it ends on both branches.
                ChongzListView.this.stopLoading();

                if (data.getCode() == 200) {
                    ChongzListView.this.setIsEmpty(false);
                    // current_page and last_page are passed on exactly as the server returns them,
                    // together with that page's rows.
                    ChongzListView.this.setPageData(data.getContent().data, data.getContent().current_page, data.getContent().last_page);
                } else {
                    ChongzListView.this.setIsEmpty(true);
                    ChongzListView.this.setPageData(new ArrayList<ChongzBean>(), 0, 0);
                    ErrorHandler.showError(data.getMessage());
                }
            }
        });
    }
}
