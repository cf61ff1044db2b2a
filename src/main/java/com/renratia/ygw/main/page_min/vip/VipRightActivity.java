/*
 * Opens a page whose content is the activity_vip_right layout; start passes no extras, and no
 * title or data is set here.
 */
package com.renratia.ygw.main.page_min.vip;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The members' rights; a page with its title bar only. */
public class VipRightActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, VipRightActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_right;
    }
}
