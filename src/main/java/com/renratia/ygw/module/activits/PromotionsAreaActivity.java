/*
 * Opens a page built from activity_promotions_area and carries the zone kind in the "type" extra;
 * nothing in this class reads that extra back.
 */
package com.renratia.ygw.module.activits;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** A discount zone ("discountNormal" or "discountActivity"); a page with its title bar only. */
public class PromotionsAreaActivity extends BaseXActivity {

    public static void start(Context context, String type) {
        context.startActivity(new Intent(context, PromotionsAreaActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotions_area;
    }
}
