/*
 * A paged invoice list with refresh and load-more that loads pages for the search criteria it was
 * last given. search stores the bean and triggers a refresh. The base list then calls loadPage
 * with a page number, and the response's items and paging numbers go back through setPageData. The
 * bean is held by reference, so any change the activity makes to it is sent with the next page
 * request.
 */
package com.renratia.ygw.main.page_min.my_invoice;

import android.content.Context;
import android.util.AttributeSet;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.base.xxbase.BaseLitsViewGroup;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.common.OrderItemFp;
import com.renratia.ygw.bean.ywy.PostSearchBean;

import java.util.ArrayList;

import callback.ApiCallback;

import com.renratia.ygw.bean.base.PageResult;

import com.chad.library.adapter.base.BaseQuickAdapter;

import api.request.MallApiRequests;

public class MyInvoiceListView extends BaseLitsViewGroup {

    private PostSearchBean searchBean;

    public MyInvoiceListView(Context context) {
        super(context);
    }

    public MyInvoiceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyInvoiceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new MyInvoiceAdapter(new ArrayList<>());
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    public void search(PostSearchBean searchBean) {
        // searchBean must be set before any page load, because loadPage reads its fields without a
        // null check.
        this.searchBean = searchBean;
        refresh();
    }

    @Override
    protected void loadPage(int page) {

        // Type, page, keyword and the picked date are sent to the server.
        MallApiRequests.invoiceList(searchBean.type, page, searchBean.edt_string, searchBean.start_time).submit(new ApiCallback<ResponseData<PageResult<OrderItemFp>>>() {
            @Override
            public void onError(ERR err) {
                stopLoading();
            }

            @Override
            public void onSuccess(ResponseData<PageResult<OrderItemFp>> responseData) {
                // Loading is stopped on both paths, and a reply with a code other than 200 adds no
                // items.
                stopLoading();
                if (responseData.getCode() == 200) {
                    setPageData(responseData.getContent().data, responseData.getContent().current_page, responseData.getContent().last_page);
                }
            }
        });
    }

}
