/*
 * A plain page built from activity_welfare_config; start needs only a context and passes no
 * extras, so every caller, popup or route, lands on the same page.
 */
package com.renratia.ygw.main.page_min.vip.welfare;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The VIP welfare page (the VIP popup and routes open it); a page with its title bar only. */
public class WelfareConfigActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WelfareConfigActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welfare_config;
    }
}
