/*
 * Shows a paged list of commission goods that can be refreshed and extended by loading more.
 * setSearchBean stores the filter and calls refresh, and the base list group then asks for pages
 * through loadPage. loadPage copies the filter fields and the page number into a query map and
 * sends a GET through ApiClient. A successful page's rows and page bounds go to setPageData. The
 * filter bean is shared by reference with the caller, and loadPage writes the requested page back
 * into it.
 */
package com.renratia.ygw.main_ywy.page_ywymy.ticheng_ywy.view;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renratia.ygw.app.MyApp;
import com.renratia.ygw.base.xxbase.BaseLitsViewGroup;
import com.renratia.ygw.bean.ywy.PostSearchBean;
import com.renratia.ygw.bean.ywy.TichengBean;
import com.renratia.ygw.tools.ErrorHandler;
import com.lzy.okgo.model.Response;

import app.api.ApiClient;

import callback.ResultCallback;

import app.commission.CommissionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.ApiResult;
import com.renratia.ygw.bean.base.PageResult;

public class TichengListView extends BaseLitsViewGroup {
    /**
     * Filter supplied by the caller and kept by reference. It stays null until setSearchBean runs,
     * and loadPage replaces a null with a default bean.
     */
    private PostSearchBean searchBean;

    public TichengListView(Context context) {
        super(context);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new CommissionAdapter(new ArrayList<>());
    }

    /**
     * A new filter triggers refresh straight away, so the list reloads under the new criteria
     * without waiting for a pull gesture.
     */
    public void setSearchBean(PostSearchBean bean) {
        this.searchBean = bean;
        refresh();
    }

    @Override
    protected void loadPage(int page) {
        if (searchBean == null) {
            searchBean = new PostSearchBean();
        }
        Map<String, Object> paramsMap = new HashMap<>();
        // The page is sent as the page parameter and also stored back into the shared bean, so the
        // bean records the last page requested.
        searchBean.page = page;
        paramsMap.put("page", page);
        paramsMap.put("page_size", searchBean.page_size);
        paramsMap.put("goods_name", searchBean.goods_name);
        paramsMap.put("lable", searchBean.lable);
        paramsMap.put("number_sort", searchBean.number_sort);
        paramsMap.put("total_sort", searchBean.total_sort);

        ApiClient.getWithParams(paramsMap, "https://shop-server.example/api/salesman/commissionGoods", new ResultCallback<ApiResult<PageResult<TichengBean>>>(MyApp.getInstance()) {
            @Override
            public void onError(Response<ApiResult<PageResult<TichengBean>>> response) {
                ErrorHandler.showNetworkError(response);
            }

            @Override
            public void onSuccess(Response<ApiResult<PageResult<TichengBean>>> response) {
                // A successful HTTP response can still carry an application error. Any code other
                // than 200 shows the server message and returns before setPageData, so the list
                // data stays unchanged.
                if (response.body().code != 200) {
                    ErrorHandler.showError(response.body().message);
                    return;
                }
                // setPageData receives the page's rows along with the current_page and last_page
                // values from the same response.
                setPageData(
                        response.body().content.data,
                        response.body().content.current_page,
                        response.body().content.last_page
                );
            }

            @Override
            public void onFinish() {
                // onFinish runs after either onError or onSuccess, including the early return on a
                // non-200 code, so stopLoading is reached on every outcome.
                stopLoading();
            }
        });
    }

    public TichengListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TichengListView(Context context, AttributeSet attrs, int defStyleAttr) {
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
