package com.renratia.ygw.module.order;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The order list, on the status tab index names; the first commit holds none of its content. */
public class OrderMangerActivity extends BaseXActivity {

    public static void start(Context context, int index) {
        context.startActivity(new Intent(context, OrderMangerActivity.class).putExtra("index", index));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_manger;
    }
}
