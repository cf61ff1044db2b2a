/*
 * Loads and shows the delivery route of one order: loadData sends the "orderNumber" extra to
 * orderShipping, and on a 200 answer the order time, expected delivery text and freight line go
 * into the three views found in initView. Any other code shows the server's message, and a failed
 * request shows the ERR message. initView must run before loadData, since the callback writes to
 * those fields.
 */
package com.renratia.ygw.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.mod_bean.XluBean;
import com.renratia.ygw.module.place.view.PlaceXluView;
import com.renratia.ygw.tools.ErrorHandler;

import api.request.MallApiRequests;
import callback.ApiCallback;

/**
 * The delivery of an order (the order list opens it): when it was made, the day it is expected
 * and the delivery lines with their weekdays (PlaceXluView).
 */
public class OrderXluActivity extends BaseXActivity {
    /**
     * Found once in initView; the request callback only writes text and data into them.
     */
    private TextView orderTimeView;
    private TextView expectedTimeView;
    private PlaceXluView lineView;

    public static void start(Context context, String orderNumber) {
        context.startActivity(new Intent(context, OrderXluActivity.class).putExtra("orderNumber", orderNumber));
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleText("配送线路");
    }

    @Override
    protected void initView() {
        super.initView();
        orderTimeView = findViewById(R.id.xlu_order_time);
        expectedTimeView = findViewById(R.id.xlu_expected_time);
        lineView = findViewById(R.id.xlu_line_view);
    }

    @Override
    protected void loadData() {
        super.loadData();
        MallApiRequests.orderShipping(getIntent().getStringExtra("orderNumber")).submit(new ApiCallback<ResponseData<XluBean>>() {
            @Override
            public void onSuccess(ResponseData<XluBean> response) {
                // Only code 200 counts as success; getContent() is read three times, each after
                // this check.
                if (response.getCode() == 200) {
                    // Times are shown as the server sends them, after a fixed label, e.g. "下单时间: "
                    // followed by order_time.
                    orderTimeView.setText("下单时间: " + response.getContent().order_time);
                    expectedTimeView.setText("预计送达: " + response.getContent().expected_time);
                    // freight_line goes to PlaceXluView unchanged; how the lines and weekdays are
                    // drawn is up to that view.
                    lineView.setData(response.getContent().freight_line);
                } else {
                    ErrorHandler.showError(response.getMessage());
                }
            }

            @Override
            public void onError(ERR err) {
                ErrorHandler.showErrorMessage(err);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_xlu;
    }
}
