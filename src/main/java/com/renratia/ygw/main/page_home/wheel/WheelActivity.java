/*
 * start puts the type into the intent under the key "type"; the class itself only supplies
 * activity_wheel as its layout.
 */
package com.renratia.ygw.main.page_home.wheel;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** A prize wheel, of the given type; a page with its title bar only. */
public class WheelActivity extends BaseXActivity {

    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, WheelActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wheel;
    }
}
