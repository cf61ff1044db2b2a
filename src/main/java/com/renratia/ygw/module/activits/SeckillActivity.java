/*
 * Opens the seckill page through one of three starters that differ only in the extras they carry:
 * none, an int "id", or a "title" with an int "goodsId". The title bar shows the "title" extra.
 */
package com.renratia.ygw.module.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The seckill page, of a goods or of a seckill (by its id); a page with its title bar only. */
public class SeckillActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SeckillActivity.class));
    }

    public static void startWithId(Context context, int id) {
        context.startActivity(new Intent(context, SeckillActivity.class).putExtra("id", id));
    }

    public static void start(Context context, String title, int goodsId) {
        context.startActivity(new Intent(context, SeckillActivity.class).putExtra("title", title).putExtra("goodsId", goodsId));
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        // Only the three-argument start sets "title"; the other two leave it null.
        setTitleText(getIntent().getStringExtra("title"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seckill;
    }
}
