/*
 * Defines only its layout, activity_read_pack; start launches it from any Context without extras.
 */
package com.renratia.ygw.main.page_min.duihuan_pack;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The page that exchanges points for red packets; a page with its title bar only. */
public class ReadPackActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ReadPackActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_pack;
    }
}
