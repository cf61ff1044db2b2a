package com.renratia.ygw.module.place;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.bean.cart_bean.ChoiceGoods;
import com.renratia.ygw.bean.place_bean.PlaceSureData;

import java.util.ArrayList;

/**
 * Order confirmation of the settled cart goods; the first commit holds its binding
 * (OrderSureActivity_ViewBinding) but none of its code, so it keeps what it is started with.
 */
public class OrderSureActivity extends BaseXActivity {

    public static void start(Context context, PlaceSureData data, ArrayList<ChoiceGoods> choiceGoods) {
        context.startActivity(new Intent(context, OrderSureActivity.class)
                .putExtra("data", data).putExtra("choiceGoods", choiceGoods));
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleText("确认订单");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_sure;
    }
}
