/*
 * A BaseXActivity that supplies just activity_duihuan_coupon as its layout; start opens it with an
 * intent that carries no extras.
 */
package com.renratia.ygw.main.page_min.duihuan_coupon;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The page that exchanges points for coupons; a page with its title bar only. */
public class DuihuanCouponActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DuihuanCouponActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_duihuan_coupon;
    }
}
