/*
 * A title-bar page for the coupon centre: start passes no extras, the content is activity_coupon,
 * and the title 领券中心 is set after the base toolbar setup.
 */
package com.renratia.ygw.module.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The coupon centre; a page with its title bar only. */
public class CouponActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponActivity.class));
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleText("领券中心");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }
}
