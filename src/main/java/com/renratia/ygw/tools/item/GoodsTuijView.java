/*
 * Shows a recommended goods list with a title header, hidden until a load returns goods. initView
 * turns off nested scrolling, forwards item child clicks to GoodsItemActions and calls refresh.
 * loadPage sends one fixed request for the first 20 goods, passes the result to setPageData, adds
 * the header once and sets visibility from whether any goods came back. A failed request hides the
 * view.
 */
package com.renratia.ygw.tools.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseLitsViewGroup;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.tools.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.ResultCallback;
import com.renratia.ygw.main.page_home.home.more.GoodsListAdapter;
import com.lzy.okgo.model.Response;
import app.api.ApiClient;
import model.ApiResult;
import com.renratia.ygw.bean.base.PageResult;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class GoodsTuijView extends BaseLitsViewGroup {

    @Override
    protected boolean isLoadMoreEnabled() {
        // Auto loading is off. loadPage ignores its page argument and always requests page 1 with
        // 20 items.
        return false;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new GoodsListAdapter(new ArrayList<>());
    }

    private View getTopView() {
        return inflate(getContext(), R.layout.view_tuij_top, null);
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        // Hidden from the start, so an empty or failed load never shows a blank block.
        setVisibility(GONE);
    }

    @Override
    public void initView() {
        super.initView();

        // With nested scrolling off, scrolling is left to an enclosing scrolling parent rather
        // than the list.
        getRecy().setNestedScrollingEnabled(false);

        getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each child click is handed to GoodsItemActions with this view's adapter, the
                // clicked view and its position.
                GoodsItemActions.onItemClick(getContext(), getAdapter(), view, position);
            }
        });

        refresh();
    }

    @Override
    protected int getListBackgroundColor() {
        return getContext().getColor(R.color.transparent);
    }

    @Override
    protected void loadPage(int page) {

        Map<String, Object> params = new HashMap<>();
        params.put("client_type", 1);
        params.put("pageNumber", 1);
        params.put("type", 1);
        params.put("pageSize", 20);

        ApiClient.getWithParams(params, "https://shop.example/api/promotion/ad/intact/recommended_floor",
                new ResultCallback<ApiResult<PageResult<Goods>>>(getContext()){

                    @Override
                    public void onStart() {
                        // The loading indicator is stopped as soon as the request starts, not when
                        // it finishes.
                        stopLoading();
                    }

                    @Override
                    public void onSuccess(Response<ApiResult<PageResult<Goods>>> response) {
                        // The body, content and page result are dereferenced without null checks;
                        // only the data list itself is checked below.
                        List<Goods> goodsList = response.body().content.data;

                        setPageData(goodsList, 0, 0);

                        // 有数据且还没有头部时加上推荐标题
                        if (goodsList != null && goodsList.size() > 0 && getAdapter().getHeaderLayoutCount() == 0) {
                            getAdapter().addHeaderView(getTopView());
                        }

                        setVisibility(CollectionUtils.isEmpty(goodsList) ? GONE : VISIBLE);
                    }

                    @Override
                    public void onError(Response<ApiResult<PageResult<Goods>>> response) {
                        // The base callback's error handling runs first, then the whole view is
                        // hidden.
                        super.onError(response);
                        setVisibility(GONE);
                    }
                });
    }

    public GoodsTuijView(Context context) {
        super(context);
    }

    public GoodsTuijView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsTuijView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
