/*
 * Cart page: sends a logged-out user to the log-in screen and closes, otherwise hosts CartFragment
 * in base_content.
 */
package com.renratia.ygw.ui.activits;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.main.page_afront.LoginActivity;

import app.cart.CartFragment;
import config.AppConfig;

/**
 * The cart as a page of its own (routes and the cart icons open it): hosts CartFragment, whose top
 * bar holds the title and the back button.
 */
public class CartActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CartActivity.class));
    }

    @Override
    public boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected void initView() {
        if (!AppConfig.isLoggedIn()) {
            // the page needs the user: a logged-out user meets the log-in screen instead
            LoginActivity.start(this, 1);
            // Finishing right after starting log-in leaves the cart off the back stack, so backing
            // out of log-in does not return here.
            finish();
        } else if (getSupportFragmentManager().findFragmentById(R.id.base_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.base_content, CartFragment.newInstance(1))
                    .commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart;
    }
}
