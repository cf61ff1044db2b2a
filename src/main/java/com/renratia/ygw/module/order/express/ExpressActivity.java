/*
 * Lists an order's shipments as plain text rows: loadData asks logistics for the "orderNumber"
 * extra and, on a 200 answer, appends one header line per delivery followed by one line per log
 * entry with its time and message. Every row is a TextView made in addLine and stacked in
 * expressLayout, which initView forces to vertical. A non-200 code shows the server message and
 * adds no rows.
 */
package com.renratia.ygw.module.order.express;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.mod_bean.ExpQsInfo;
import com.renratia.ygw.bean.mod_bean.ExpQsItem;
import com.renratia.ygw.bean.mod_bean.ExpQsList;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.ErrorHandler;

import api.request.MallApiRequests;
import callback.ApiCallback;

/**
 * The deliveries of an order (the order list opens it): each one's company, tracking number and
 * quantity, then its log.
 */
public class ExpressActivity extends BaseXActivity {
    private LinearLayout expressLayout;

    public static void start(Context context, String orderNumber) {
        context.startActivity(new Intent(context, ExpressActivity.class).putExtra("orderNumber", orderNumber));
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleText("物流信息");
    }

    @Override
    protected void initView() {
        super.initView();
        expressLayout = findViewById(R.id.express_layout);
        // Set in code so the added rows stack even if the layout declares another orientation.
        expressLayout.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void loadData() {
        super.loadData();
        MallApiRequests.logistics(getIntent().getStringExtra("orderNumber")).submit(new ApiCallback<ResponseData<ExpQsInfo>>() {
            @Override
            public void onSuccess(ResponseData<ExpQsInfo> response) {
                if (response.getCode() != 200) {
                    ErrorHandler.showError(response.getMessage());
                    return;
                }
                // With no deliveries a single placeholder line, "暂无物流信息" (no logistics information
                // yet), is shown instead of headers.
                if (CollectionUtils.isEmpty(response.getContent().delivery)) {
                    addLine("暂无物流信息");
                }
                for (ExpQsItem delivery : response.getContent().delivery) {
                    // Example: company "A", number "123" and quantity 2 give the header "A 123
                    // 共2件".
                    addLine(delivery.info.delivery_company + " " + delivery.info.delivery_sn + " 共" + delivery.info.quantity + "件");
                    // Log lines keep the order the server sends; nothing is sorted here.
                    for (ExpQsList log : delivery.log) {
                        addLine(log.time + " " + log.message);
                    }
                }
            }

            @Override
            public void onError(ERR err) {
                ErrorHandler.showErrorMessage(err);
            }
        });
    }

    /**
     * Rows are only appended, never cleared, so each successful load adds to what is already
     * shown.
     */
    private void addLine(String text) {
        TextView line = new TextView(this);
        line.setText(text);
        // The 12 is in pixels, not dp, so the gap between rows looks smaller on denser screens.
        line.setPadding(0, 12, 0, 12);
        expressLayout.addView(line);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_express;
    }
}
