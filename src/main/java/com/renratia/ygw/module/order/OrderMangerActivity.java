package com.renratia.ygw.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The order list, on the status tab index (0 all); a bare page until the order list (app.orderlist) joins the build. */
public class OrderMangerActivity extends BaseXActivity {

    public static void start(Context context, int index) {
        context.startActivity(new Intent(context, OrderMangerActivity.class).putExtra("index", index));
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleText("我的订单");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_manger;
    }
}
