/*
 * Paged goods list for the video-reward screen, backed by a GoodsListAdapter with pull-to-refresh,
 * load-more and an empty view enabled. setData stores the filter and triggers refresh. Each page
 * load sends its category id and keyword as query parameters. A successful page is handed to
 * setPageData, and three totals from the response go to the listener under viewId 100.
 */
package com.renratia.ygw.main.page_home.goods_live;

import android.content.Context;
import android.util.AttributeSet;

import com.renratia.ygw.main.page_home.home.more.GoodsListAdapter;

import app.api.ApiClient;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renratia.ygw.app.MyApp;
import com.renratia.ygw.base.xxbase.BaseLitsViewGroup;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.bean.ywy.PostSearchBean;
import com.renratia.ygw.tools.ErrorHandler;

import callback.ResultCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.ApiResult;
import model.PageData;

public class GoodsLiveListView extends BaseLitsViewGroup {
    public GoodsLiveListView(Context context) {
        super(context);
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new GoodsListAdapter(new ArrayList<>());
    }

    /**
     * The filter object shared with the activity; it is read on every page load, so later changes
     * the activity makes apply to the next page.
     */
    private PostSearchBean searchBean;

    @Override
    protected boolean isEmptyViewEnabled() {
        return true;
    }

    public GoodsLiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsLiveListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the reference rather than a copy, then reloads from the first page.
     */
    public void setData(PostSearchBean searchBean) {
        this.searchBean = searchBean;
        refresh();
    }

    @Override
    protected void loadPage(final int page) {
        // Lets a load that runs before setData proceed with an empty filter instead of failing on
        // null.
        if (searchBean == null) {
            searchBean = new PostSearchBean();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", page);
        // 200 goods per page; the page number and total page count in the response decide whether
        // more can be loaded.
        map.put("pageSize", 200);
        map.put("category_id", searchBean.type);
        map.put("keyWords", searchBean.edt_string);
        ApiClient.getWithParams(map,
                "https://shop.example/api/promotion/hongbaoVideo/list", new ResultCallback<ApiResult<PageData<Goods>>>(MyApp.getInstance()) {
                    @Override
                    public void onFinish() {
                        // stopLoading is called only here; onResultFail does not call it.
                        stopLoading();
                    }

                    @Override
                    public void onResultFail(Response<ApiResult<PageData<Goods>>> response) {
                        ErrorHandler.showError(response.body().message);
                    }

                    @Override
                    public void onResultSuccess(Response<ApiResult<PageData<Goods>>> response) {
                        List<Goods> list = response.body().content.list;
                        setPageData(list, response.body().content.pageNumber, response.body().content.totalPage);
                        // Sends video count, red-packet total and user balance, in that order,
                        // which is the order the activity's listener reads them back.
                        getListener().onViewChange(100,
                                response.body().content.totalHongbaoVideoCount,
                                response.body().content.totalHongbaoAmout,
                                response.body().content.userHongbao);
                    }
                });


    }
}
