/*
 * Starts an activity built on the common list layout; start puts the caller's type and flag into
 * the intent as the extras "type" and "flag".
 */
package com.renratia.ygw.ui.activits;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/**
 * A list page the cart's top bar opens; a page with its title bar only.
 */
public class CommonListActivity extends BaseXActivity {

    /**
     * No new-task flag is added, so the context should be an activity.
     */
    public static void start(Context context, int type, boolean flag) {
        context.startActivity(new Intent(context, CommonListActivity.class).putExtra("type", type).putExtra("flag", flag));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }
}
