/*
 * Opens a page whose content is the activity_vip_list layout; start passes no extras, so the page
 * takes nothing from its caller.
 */
package com.renratia.ygw.main.page_min.vip;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The members' goods; a page with its title bar only. */
public class VipListActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, VipListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_list;
    }
}
