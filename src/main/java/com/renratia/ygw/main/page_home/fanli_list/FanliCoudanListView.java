/*
 * Shows a paged, keyword-filtered list of rebate goods in a GoodsListAdapter. Pages are loaded
 * from the rebate goods endpoint, 30 items at a time. The base group calls loadPage with a page
 * number, and the callback passes the results to setPageData, sets the empty state and stops the
 * loading indicator. After each successful page it notifies the registered listener with code 100,
 * which the host activity uses to reload cart rebate info.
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

public class FanliCoudanListView extends BaseLitsViewGroup{

    /**
     * This field is read on every loadPage call, so load-more pages use the same filter as the
     * refresh that started them.
     */
    public String keyWords="";

    public FanliCoudanListView(Context context) {
        super(context);
    }

    public FanliCoudanListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FanliCoudanListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new GoodsListAdapter(new ArrayList());
    }

    /**
     * Stores the keyword and then refreshes, so the new filter applies from the reload onward.
     */
    public void setKeyWords(String keyWords){
        this.keyWords=keyWords;
        refresh();
    }

    @Override
    protected void loadPage(int pageNumber) {

        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 30);
        // An empty string is sent as is when there is no filter, so the key is always in the
        // request.
        params.put("keyWords", keyWords);
        
        ApiClient.getWithParams(params, "https://shop.example/api/rebate/goodsList", new ResultCallback<ApiResult<PageData<Goods>>>(MyApp.getInstance()) {


            @Override
            public void onFinish() {
                super.onFinish();
                // Stopping here ends the loading indicator whatever the outcome of the request.
                stopLoading();
            }

            @Override
            public void onError(Response<ApiResult<PageData<Goods>>> httpResponse) {
                // A network-level error marks the list empty and also stops loading itself.
                setIsEmpty(true);
                stopLoading();
            }

            @Override
            public void onResultFail(Response<ApiResult<PageData<Goods>>> response) {
                // A failed result shows the server's message and shows the empty state.
                ErrorHandler.showError(response.body().message);
                setIsEmpty(true);
            }

            @Override
            public void onResultSuccess(Response<ApiResult<PageData<Goods>>> response) {
                // The response's pageNumber and totalPage are passed with the items, so the base
                // group can tell whether more pages remain.
                setPageData(response.body().content.list,response.body().content.pageNumber,response.body().content.totalPage);
                // This relies on a listener being registered; FanliCoudanListActivity sets one in
                // its initListener.
                getListener().onViewChange(100);
                setIsEmpty(false);

            }
        });
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }
}
