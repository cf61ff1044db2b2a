package com.renratia.ygw.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The delivery route of an order (the order detail opens it); the first commit holds none of its content. */
public class OrderXluActivity extends BaseXActivity {

    public static void start(Context context, String orderNumber) {
        context.startActivity(new Intent(context, OrderXluActivity.class).putExtra("orderNumber", orderNumber));
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleText("物流轨迹");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_xlu;
    }
}
