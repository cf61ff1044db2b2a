/*
 * Opens a page built from the activity_ladder layout; start passes no extras, and nothing here
 * loads the goods.
 */
package com.renratia.ygw.module.activits;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The ladder-price goods page; a page with its title bar only. */
public class LadderActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LadderActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ladder;
    }
}
