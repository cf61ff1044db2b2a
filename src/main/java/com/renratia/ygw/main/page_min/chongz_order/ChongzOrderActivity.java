/*
 * Hosts a ChongzListView of recharge orders under a titled toolbar with a dark status bar and a
 * back button. initView finds the list and starts its first load.
 */
package com.renratia.ygw.main.page_min.chongz_order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

public class ChongzOrderActivity extends BaseXActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, ChongzOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleText("充值订单");
        setStatusBarDark(true);
        setShowBack(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chongz_order;
    }

    private ChongzListView listView;

    @Override
    protected void initView() {
        super.initView();
        listView = findViewById(R.id.chz_list_view);
        // Nothing else in this screen triggers a load, so without this call the list stays empty.
        listView.refresh();
    }
}
