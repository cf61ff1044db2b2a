/*
 * Opens a goods list page with a title and the goods words that pick the goods, both carried in
 * the intent.
 */
package com.renratia.ygw.main.page_home.goods_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.bean.common.GoodsWords;

/** A goods list filtered by its words (brand, label, ...); a page with its title bar only. */
public class GoodsListActivity extends BaseXActivity {

    public static void start(Context context, String title, GoodsWords goodsWords) {
        // The extras use the keys "title" and "goodsWords"; whatever reads them must use the same
        // keys.
        context.startActivity(new Intent(context, GoodsListActivity.class).putExtra("title", title).putExtra("goodsWords", goodsWords));
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        // The title is read after the base toolbar setup, so it replaces any default title; a
        // missing extra gives null.
        setTitleText(getIntent().getStringExtra("title"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }
}
