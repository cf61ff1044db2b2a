/*
 * Only its layout, activity_show_goods, is defined here; start launches it from a Context with no
 * extras attached.
 */
package com.renratia.ygw.main.page_home.show_goods;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The showcase goods page; a page with its title bar only. */
public class ShowGoodsActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShowGoodsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_goods;
    }
}
