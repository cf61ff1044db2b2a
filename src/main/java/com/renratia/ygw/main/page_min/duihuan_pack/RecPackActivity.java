/*
 * Nothing here beyond its layout, activity_rec_pack, and a start method that sends no extras.
 */
package com.renratia.ygw.main.page_min.duihuan_pack;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The red packets to take; a page with its title bar only. */
public class RecPackActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RecPackActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rec_pack;
    }
}
