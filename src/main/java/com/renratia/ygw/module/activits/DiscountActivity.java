/*
 * Opens a page built from the activity_discount layout; start passes no extras, and no title or
 * data is set here.
 */
package com.renratia.ygw.module.activits;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The promotion zone; a page with its title bar only. */
public class DiscountActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DiscountActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount;
    }
}
