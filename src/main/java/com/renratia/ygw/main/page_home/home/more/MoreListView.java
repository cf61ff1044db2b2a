/*
 * Two-step goods list for a home tab. loadPage posts a search built from goodsWords and gets back
 * goods ids along with paging. loadGoods then posts those ids to fetch full goods records and
 * fills the page, using the search's page number and total. setData picks the filter from the
 * HomeNav and refreshes.
 */
package com.renratia.ygw.main.page_home.home.more;

import android.content.Context;
import android.util.AttributeSet;

import app.api.ApiClient;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renratia.ygw.app.MyApp;
import com.renratia.ygw.base.xxbase.BaseLitsViewGroup;
import com.renratia.ygw.bean.common.GoodsWords;
import com.renratia.ygw.bean.common.HomeNav;
import com.renratia.ygw.bean.common.ListGoodsKey;
import com.renratia.ygw.bean.common.PostGoods;
import com.renratia.ygw.bean.goods.Goods;

import util.BeanUtil;
import callback.ResultCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import model.ApiResult;

import params.GoodsKeyBuilder;

public class MoreListView extends BaseLitsViewGroup {

    private HomeNav homeNav;
    /**
     * Search filter rebuilt on every setData; GoodsKeyBuilder turns it and the page number into
     * the search request body.
     */
    protected GoodsWords goodsWords;

    public MoreListView(Context context) {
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

    public MoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * pageNumber and totalPage come from the search response, not the details response, so paging
     * follows the search results.
     */
    public void loadGoods(List<ListGoodsKey.Item> items, final int pageNumber, final int totalPage) {
        List<String> list = new ArrayList<>();
        for (ListGoodsKey.Item item : items) {
            // Ids are sent as strings in goodsIdList.
            list.add(String.valueOf(item.getGoodsId()));
        }
        PostGoods postGoods = new PostGoods();
        postGoods.goodsIdList = list;
        ApiClient.postJson(BeanUtil.toJson(postGoods), "https://shop.example/api/goods/goodsInfo/list", new ResultCallback<ApiResult<List<Goods>>>(MyApp.getInstance()) {
            @Override
            public void onFinish() {
                // This ends the load started in loadPage. The search callback does not call
                // stopLoading on success.
                stopLoading();
            }

            @Override
            public void onSuccess(Response<ApiResult<List<Goods>>> response) {
                setIsEmpty(false);
                List<Goods> list = response.body().content;
                setPageData(list, pageNumber, totalPage);
            }

            @Override
            public void onError(Response<ApiResult<List<Goods>>> response) {
                // A failed detail fetch marks the list empty, even though the id search itself
                // succeeded.
                setIsEmpty(true);
            }
        });
    }

    public void setData(HomeNav homeNav) {
        this.homeNav = homeNav;
        goodsWords = new GoodsWords();
        // TYPE 0 filters by the nav's PACKAGE_ID as a customized label; any other TYPE filters by
        // CATEGORY_ID. A fresh GoodsWords means the label from a previous nav is not carried over.
        if (homeNav.TYPE == 0) {
            goodsWords.customizedLabel = homeNav.PACKAGE_ID;
        } else {
            goodsWords.newCategoryLabelId = homeNav.CATEGORY_ID;
        }
        refresh();

    }

    @Override
    protected void loadPage(int page) {
        ApiClient.postJson(GoodsKeyBuilder.build(page, goodsWords), "https://shop.example/api/goods/search/onCondition", new ResultCallback<ApiResult<ListGoodsKey>>(MyApp.getInstance()) {
            @Override
            public void onSuccess(Response<ApiResult<ListGoodsKey>> response) {
                ListGoodsKey listGoodsKey = response.body().content;
                loadGoods(listGoodsKey.getList(), listGoodsKey.pageNumber, listGoodsKey.totalPage);
            }

            @Override
            public void onError(Response<ApiResult<ListGoodsKey>> response) {

                // On a search failure no detail request follows, so loading has to be stopped
                // here.
                setIsEmpty(true);
                stopLoading();
            }
        });
    }
}
