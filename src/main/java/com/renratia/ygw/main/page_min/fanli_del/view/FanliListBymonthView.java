/*
 * Shows a paged list of rebate rows through RebateMonthAdapter, with refresh and load-more both
 * enabled on a transparent background. setSearch stores the criteria and calls refresh(). loadPage
 * turns the stored PostSearchBean and the page number into query parameters and fetches the page
 * with ApiClient.getWithParams. On success it passes the rows and paging bounds to setPageData and
 * forwards the whole response content to the registered listener.
 */
package com.renratia.ygw.main.page_min.fanli_del.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseLitsViewGroup;
import com.renratia.ygw.bean.fanli_bean.FanliBean;
import com.renratia.ygw.bean.fanli_bean.FanliYueRoot;
import com.renratia.ygw.bean.ywy.PostSearchBean;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.ApiResult;
import com.renratia.ygw.bean.base.PageResult;

import callback.ResultCallback;

import adapter.RebateMonthAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.api.ApiClient;

public class FanliListBymonthView extends BaseLitsViewGroup {
    /**
     * Only setSearch or the null guard in loadPage assign this, and every request reads it.
     */
    private PostSearchBean searchBean;

    public FanliListBymonthView(Context context) {
        super(context);
    }

    public FanliListBymonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FanliListBymonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new RebateMonthAdapter(new ArrayList<>());
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected int getListBackgroundColor() {
        return getContext().getColor(R.color.transparent);
    }

    /**
     * Replaces the criteria that every later loadPage reads, load-more pages included, then calls
     * the base refresh() so the list reloads under them.
     */
    public void setSearch(PostSearchBean searchBean) {
        this.searchBean = searchBean;
        refresh();
    }

    @Override
    protected void loadPage(int page) {
        // Covers loadPage running before any setSearch; an empty bean sends its default fields.
        if (null == searchBean) searchBean = new PostSearchBean();

        Map<String, Object> map = new HashMap<>();
        // All four search fields are sent on every request, whichever fields the search view is
        // currently showing.
        map.put("order_number", searchBean.order_ddh);
        map.put("start_time", searchBean.start_time);
        map.put("end_time", searchBean.end_time);
        map.put("time", searchBean.yue_time);
        map.put("page", page);
        // Page size is fixed at 20 rows, and the page number comes from the base class.
        map.put("page_size", 20);

        ApiClient.getWithParams(map, "https://shop.example/api/rebate/byMonth", new ResultCallback<ApiResult<FanliYueRoot<FanliBean>>>(getContext()) {

            @Override
            public void onSuccess(Response<ApiResult<FanliYueRoot<FanliBean>>> response) {
                // content.data carries the rows with current_page and last_page, while content
                // itself, which holds rebateAmountAll, goes to the listener.
                PageResult result = response.body().content.data;
                setPageData(result.data, result.current_page, result.last_page);
                // The activity ignores status 100 and casts args[0] to FanliYueRoot, so this
                // argument must stay the response content of that type.
                getListener().onViewChange(100, response.body().content);
            }

            @Override
            public void onFinish() {
                // stopLoading sits in onFinish rather than onSuccess, so clearing the loading
                // state does not depend on the success path.
                stopLoading();
            }
        });
    }
}
