/*
 * Lists coupon-package orders page by page and lets the user pay a listed order. The list view
 * found in initView is reloaded on every onResume. A tap on a row's re_cpor_zhifu child reads that
 * row's order and opens the payment panel with its id, order number and amount.
 */
package com.renratia.ygw.main.page_min.coupon_order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.bean.coupon.CouponShopOrder;
import com.renratia.ygw.main.page_min.coupon_order.view.CouporListView;
import com.renratia.ygw.tools.AppUtils;

import java.util.ArrayList;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 优惠券订单
 */
public class CouponOrderActivity extends BaseXActivity {

    private CouporListView listView;

    public static void start(Context context) {
        Intent intent = new Intent(context, CouponOrderActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_order;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, including the first, so coming back from another screen, such as
        // payment, fetches the list again.
        listView.refresh();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setTitleText("券包订单");
    }

    @Override
    protected void initListener() {
        super.initListener();

        listView.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.re_cpor_zhifu){
                    // The position indexes the adapter's current data. Double.parseDouble throws
                    // if total_amount is null or not a number; "12.50" gives 12.5.
                    CouponShopOrder couponOrder = (CouponShopOrder) listView.getAdapter().getData().get(position);
                    AppUtils.payWithPanelDialog(CouponOrderActivity.this, 4, couponOrder.id + "", couponOrder.order_number, Double.parseDouble(couponOrder.total_amount), new ArrayList<>());
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        listView = findViewById(R.id.copor_list_view);
    }
}
