/*
 * A one-page list of coupon packages. loadPage fetches the whole list, hands it to the base list
 * and picks the first package; a tap calls pick as well. The picked package is held in one field,
 * which the row binding compares against, so every change of selection redraws all rows and
 * notifies the listener.
 */
package com.renratia.ygw.main.page_min.coupon_shop.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseLitsViewGroup;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.coupon.CouponShopBean;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

import api.request.MallApiRequests;
import callback.ApiCallback;

/**
 * The coupon packages on sale, one page; a tap picks a package and reports it as 100 with the
 * package. The first package starts picked.
 */
public class CoushopListView extends BaseLitsViewGroup {
    /**
     * Compared with == in convert, so it must be one of the adapter's own objects; a reload picks
     * again from the fresh list.
     */
    private CouponShopBean picked;

    public CoushopListView(Context context) {
        super(context);
    }

    public CoushopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoushopListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // All packages arrive in one request, so there is no next page.
        return false;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        BaseQuickAdapter<CouponShopBean, BaseViewHolder> adapter = new BaseQuickAdapter<CouponShopBean, BaseViewHolder>(R.layout.re_coupon_shop, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, CouponShopBean item) {
                holder.setText(R.id.cshop_name, item.name);
                holder.setText(R.id.cshop_amount, MoneyUtils.formatPrice(item.recharge_amount));
                holder.setTextColor(R.id.cshop_amount, ContextCompat.getColor(mContext, item == picked ? R.color.tab_selected : R.color.tab_normal));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> pick(adapter.getData().get(position)));
        return adapter;
    }

    private void pick(CouponShopBean bean) {
        picked = bean;
        // Redraws every row, because both the old and the new picked rows change colour.
        getAdapter().notifyDataSetChanged();
        getListener().onViewChange(100, bean);
    }

    @Override
    protected void loadPage(int page) {
        // The page number is ignored; every load asks for the full package index.
        MallApiRequests.couponPackageIndex().submit(new ApiCallback<ResponseData<List<CouponShopBean>>>() {
            @Override
            public void onSuccess(ResponseData<List<CouponShopBean>> response) {
                // A code other than 200 ends the loading state and shows the server's message,
                // leaving the current rows as they are.
                if (response.getCode() != 200) {
                    stopLoading();
                    ErrorHandler.showError(response.getMessage());
                    return;
                }
                setPageData(response.getContent(), 1, 1);
                // An empty list leaves picked unchanged and sends no event.
                if (!response.getContent().isEmpty()) {
                    pick(response.getContent().get(0));
                }
            }

            @Override
            public void onError(ERR err) {
                // A failed request only ends the loading state; no message is shown.
                stopLoading();
            }
        });
    }
}
