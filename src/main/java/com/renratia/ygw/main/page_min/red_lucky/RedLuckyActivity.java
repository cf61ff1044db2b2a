/*
 * A BaseXActivity that provides only activity_red_lucky as its layout; start opens it with no
 * extras.
 */
package com.renratia.ygw.main.page_min.red_lucky;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The red-packet rain; a page with its title bar only. */
public class RedLuckyActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RedLuckyActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_lucky;
    }
}
