/*
 * Loads rebate goods page by page from the same endpoint as FanliCoudanListView, 30 per page, into
 * a GoodsListAdapter. Unlike that view, it sends no keyword, notifies no listener after a page and
 * does not override the refresh or load-more switches. The base group calls loadPage, and the
 * callback updates page data, the empty state and the loading indicator.
 */
package com.renratia.ygw.main.page_home.fanli_list;

import android.content.Context;
import android.util.AttributeSet;

import com.renratia.ygw.main.page_home.home.more.GoodsListAdapter;

import com.renratia.ygw.app.MyApp;
import com.renratia.ygw.base.xxbase.BaseLitsViewGroup;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.tools.ErrorHandler;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.ApiResult;
import model.PageData;

import callback.ResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.api.ApiClient;

public class FanliListView extends BaseLitsViewGroup{

    public FanliListView(Context context) {
        super(context);
    }

    public FanliListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FanliListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new GoodsListAdapter(new ArrayList());
    }

    @Override
    protected void loadPage(int pageNumber) {

        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        // The page size is fixed at 30 here and in FanliCoudanListView; changing one leaves the
        // two lists out of step.
        params.put("pageSize", 30);
        ApiClient.getWithParams(params, "https://shop.example/api/rebate/goodsList", new ResultCallback<ApiResult<PageData<Goods>>>(MyApp.getInstance()) {


            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish stops the loading indicator whether the request succeeded or failed.
                stopLoading();
            }

            @Override
            public void onError(Response<ApiResult<PageData<Goods>>> httpResponse) {
                // On a network error the list shows its empty state, and loading is stopped here
                // as well as in onFinish.
                setIsEmpty(true);
                stopLoading();
            }

            @Override
            public void onResultFail(Response<ApiResult<PageData<Goods>>> response) {
                // The server's failure message is shown before the list is marked empty.
                ErrorHandler.showError(response.body().message);
                setIsEmpty(true);
            }

            @Override
            public void onResultSuccess(Response<ApiResult<PageData<Goods>>> response) {
                // The response's pageNumber and totalPage go to setPageData together with the
                // items.
                setPageData(response.body().content.list,response.body().content.pageNumber,response.body().content.totalPage);

                // Only a successful page clears the empty state.
                setIsEmpty(false);
            }
        });
    }
}
