/*
 * Loads product sales statistics page by page for the sales screen. The filter bean from
 * setSearchBean supplies the date range, keyword, sort field and direction, and page size.
 * loadPage turns these into a query map with this endpoint's own parameter names, requests the
 * statistics, and passes each page's rows and bounds to setPageData. Refresh and load-more are
 * both enabled.
 */
package com.renratia.ygw.main_ywy.page_ywymy.xiaoliang_ywy.view;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renratia.ygw.app.MyApp;
import com.renratia.ygw.base.xxbase.BaseLitsViewGroup;
import com.renratia.ygw.bean.ywy.PostSearchBean;
import com.renratia.ygw.bean.ywy.XiaoliangBean;
import com.lzy.okgo.model.Response;

import app.api.ApiClient;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.ApiResult;
import com.renratia.ygw.bean.base.PageResult;

import sales.XliangAdapter;

public class XliangLitsView extends BaseLitsViewGroup {
    /**
     * Kept by reference, so when the activity later changes fields on this bean, the next load
     * picks them up.
     */
    private PostSearchBean searchBean;

    public XliangLitsView(Context context) {
        super(context);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new XliangAdapter(new ArrayList<>());
    }

    /**
     * Refreshes immediately, so a changed keyword, date range or sort takes effect at once.
     */
    public void setSearchBean(PostSearchBean bean) {
        this.searchBean = bean;
        refresh();
    }

    @Override
    protected void loadPage(int page) {
        // Until a filter is set, a blank bean is used, so its default field values decide the
        // first query.
        if (searchBean == null) {
            searchBean = new PostSearchBean();
        }
        // The parameter names differ from the commission list's: the page goes as pageNumber and
        // the page size as pageSize.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("start", searchBean.start_time);//开始时间
        paramsMap.put("end", searchBean.end_time);//结束时间
        paramsMap.put("keyword", searchBean.edt_string);
        paramsMap.put("sortOrder", searchBean.sortOrder);//asc desc
        paramsMap.put("sortField", searchBean.sortField);//0销售额1累计2购买人数
        paramsMap.put("pageSize", searchBean.page_size);
        // As in the commission list, the requested page is also written back into the shared bean.
        searchBean.page = page;
        paramsMap.put("pageNumber", page);

        ApiClient.getWithParams(paramsMap, "https://shop-server.example/api/salesman/center/goods_sale_statistics", new ResultCallback<ApiResult<PageResult<XiaoliangBean>>>(MyApp.getInstance()) {


            @Override
            public void onSuccess(Response<ApiResult<PageResult<XiaoliangBean>>> response) {
                // The rows and page bounds from the response's page content go directly to
                // setPageData.
                setPageData(
                        response.body().content.data,
                        response.body().content.current_page,
                        response.body().content.last_page
                );
            }

            @Override
            public void onFinish() {
                // stopLoading runs on success and failure alike, so the loading state always
                // ends.
                stopLoading();
            }
        });
    }

    public XliangLitsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XliangLitsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
