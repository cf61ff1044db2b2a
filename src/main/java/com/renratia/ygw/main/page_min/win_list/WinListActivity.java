/*
 * Opens a page built from the activity_win_list layout; start passes no extras, and nothing here
 * loads or filters the prizes.
 */
package com.renratia.ygw.main.page_min.win_list;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The list of prizes won; a page with its title bar only. */
public class WinListActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WinListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_win_list;
    }
}
