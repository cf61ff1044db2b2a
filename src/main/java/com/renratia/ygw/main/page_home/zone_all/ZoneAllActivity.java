/*
 * start passes the zone id as an int extra under "id"; the class itself only names
 * activity_zone_all as its layout.
 */
package com.renratia.ygw.main.page_home.zone_all;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** A marketing zone, by its id; a page with its title bar only. */
public class ZoneAllActivity extends BaseXActivity {

    public static void start(Context context, int id) {
        context.startActivity(new Intent(context, ZoneAllActivity.class).putExtra("id", id));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zone_all;
    }
}
