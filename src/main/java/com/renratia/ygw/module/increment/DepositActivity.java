/*
 * Launches an activity with no extras whose screen is only the activity_deposit layout; all setup
 * is left to BaseXActivity.
 */
package com.renratia.ygw.module.increment;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The recharge packages page; a page with its title bar only. */
public class DepositActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DepositActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit;
    }
}
