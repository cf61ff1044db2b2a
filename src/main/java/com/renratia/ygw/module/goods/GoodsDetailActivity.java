/*
 * Shows the goods detail only to a logged-in user; otherwise it opens the log-in page and closes
 * itself. For a logged-in user it adds one GoodFragment, built from the "goodsId" extra, into
 * base_content.
 */
package com.renratia.ygw.module.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.main.page_afront.LoginActivity;
import com.renratia.ygw.module.goods.fragment.GoodFragment;

import config.AppConfig;

/** The goods detail page: hosts GoodFragment for the goods id it is started with. */
public class GoodsDetailActivity extends BaseXActivity {

    public static void start(Context context, int goodsId) {
        context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("goodsId", goodsId));
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleText("商品详情");
    }

    @Override
    protected void initView() {
        if (!AppConfig.isLoggedIn()) {
            // the page needs the user: a logged-out user meets the log-in screen instead
            LoginActivity.start(this, 1);
            finish();
        } else if (getSupportFragmentManager().findFragmentById(R.id.base_content) == null) {
            // After a recreation the fragment manager restores the fragment by itself, so it is
            // added only while base_content is empty; without the check a second copy would stack
            // on the first. A missing goodsId extra gives 0.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.base_content, GoodFragment.newInstance(getIntent().getIntExtra("goodsId", 0)))
                    .commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }
}
