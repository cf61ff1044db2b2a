package com.renratia.ygw.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/**
 * The cart as a page of its own (routes and the cart icons open it); the first commit holds none
 * of its content here.
 */
public class CartActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CartActivity.class));
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleText("购物车");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart;
    }
}
